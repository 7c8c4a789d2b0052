/*
 * Shows a tips dialog that closes itself after a five-second countdown, or earlier when its
 * countdown text is tapped. onCreateView builds the binding by hand from the inflated layout.
 * onViewCreated then starts the countdown coroutine and wires the tap, and onDismiss cancels that
 * coroutine. The binding and the job are the state these steps share, so onCreateView must set
 * binding before onViewCreated uses it.
 */
package app.ui.preview

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.binding.ItemErrorBinding
import app.ui.base.BaseDialogFragment2
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.galberio.cylador.video.cutout.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class PictureTipsDialog : BaseDialogFragment2() {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemErrorBinding

    /**
     * Kept so onDismiss can stop the countdown; it is null until onViewCreated runs.
     */
    var countdownJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.dialog_picture_tips,
            group,
            false
        )
        // Views are checked in the order bg, btn, desc, title. The first one missing aborts view
        // creation with a NullPointerException that names its resource.
        val bg = ViewBindings.findChildViewById<View>(
            view,
            R.id.bg
        )
        if (bg != null) {
            val btn = ViewBindings.findChildViewById<TextView>(
                view,
                R.id.btn
            )
            if (btn != null) {
                val desc = ViewBindings.findChildViewById<TextView>(
                    view,
                    R.id.desc
                )
                if (desc != null) {
                    val title = ViewBindings.findChildViewById<TextView>(
                        view,
                        androidx.media.R.id.title
                    )
                    if (title != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        binding =
                            ItemErrorBinding(
                                layout,
                                bg,
                                btn,
                                desc,
                                title
                            )
                        return layout
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(androidx.media.R.id.title)
                        )
                    )
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(R.id.desc)
                    )
                )
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.btn
                    )
                )
            )
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    R.id.bg
                )
            )
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancelling stops the loop from updating the text or calling dismiss again on a dialog
        // that is already closing.
        countdownJob?.let {
            it.cancel()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val lifecycleScope = this.lifecycleScope
        // counts down from 5 once per second, then closes the dialog
        val job = lifecycleScope.launchWhenResumed {
            val iterator = IntRange(0, 4).iterator()
            while (iterator.hasNext()) {
                // i runs from 0 to 4, so the text shows 5, 4, 3, 2 and 1. The loop ends after the
                // fifth one-second delay, so dismiss comes about five seconds after the countdown
                // starts.
                val i = iterator.nextInt()
                binding.messageText.text = StringBuilder("").append(5 - i).append("").toString()
                delay(1000)
            }
            dismiss()
        }
        countdownJob = job
        val messageText = binding.messageText
        messageText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTimeMillis =
                    System.currentTimeMillis()
                // Taps within 300 ms of the previous one are ignored, so a quick double tap calls
                // dismiss only once.
                if (currentTimeMillis - lastClickTime(messageText) > 300L ||
                    messageText is Checkable
                ) {
                    setLastClickTime(
                        messageText,
                        currentTimeMillis
                    )
                    val textView = messageText as TextView
                    dismiss()
                }
            }
        })
    }
}
