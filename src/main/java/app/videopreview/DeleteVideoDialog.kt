/*
 * Shows a delete confirmation whose confirm button runs a caller-supplied callback and then
 * closes, while cancel only closes. onCreateView inflates the layout and keeps its binding in a
 * field, and onViewCreated then uses that binding to wire both buttons, dim the background and,
 * when text is non-empty, replace the tip text.
 */
package app.videopreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import app.binding.DialogDeleteVideoBinding
import app.ui.base.BaseDialogFragment2
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.galberio.cylador.video.cutout.R

class DeleteVideoDialog(val text: String = "") : BaseDialogFragment2() {
    /**
     * Stays null unless a caller sets it, in which case confirm only dismisses the dialog.
     */
    @JvmField
    var onAgree: (() -> Unit)? = null

    fun setOnAgree(onAgree: () -> Unit) {
        this.onAgree = onAgree
    }

    private var binding: DialogDeleteVideoBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_delete_video, parent, false)
        val binding = DialogDeleteVideoBinding.bind(view)
        this.binding = binding
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDimAmount(0.3F)
        binding?.run {
            // taps closer than 300 ms to the previous one are ignored
            cancel.setOnClickListener {
                val now = System.currentTimeMillis()
                // A Checkable button skips the time check, so every tap on it is accepted.
                if (now - cancel.lastClickTime() > 300L || cancel is Checkable) {
                    cancel.lastClickTime = now
                    dismiss()
                }
            }
            confirm.setOnClickListener {
                val now = System.currentTimeMillis()
                if (now - confirm.lastClickTime() > 300L || confirm is Checkable) {
                    confirm.lastClickTime = now
                    // The callback runs before dismiss() is requested.
                    onAgree?.invoke()
                    dismiss()
                }
            }
        }
        // With the default empty text, the tip text from the layout is kept.
        if (text.length > 0) {
            binding?.deleteTipText!!.setText(text)
        }

    }
}
