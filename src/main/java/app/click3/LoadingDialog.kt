/*
 * Shows a loading dialog with an animated image and optional text. newInstance stores the text,
 * which may be null, in the arguments. onCreateDialog attaches a BackKeyListener; for this owner
 * the listener does nothing and returns false. onViewCreated loads the loading drawable into the
 * image view and reveals the text view only when text was supplied.
 */
package app.click3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.base.BaseDialogFragment2
import com.galberio.cylador.video.cutout.R
import app.prefs.ImageLoader
import app.binding.DialogLoadingProgressBinding
import com.bumptech.glide.request.RequestOptions
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders

class LoadingDialog : BaseDialogFragment2() {

    companion object {
        fun newInstance(content: String? = null): LoadingDialog {
            return LoadingDialog().apply {
                // A null content is stored as null under this key, so getString later returns null
                // and the text stays hidden.
                arguments = bundleOf(
                    "param:loading_content" to content
                )
            }
        }
    }

    lateinit var binding: DialogLoadingProgressBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // This is set on the dialog itself, so key events reach the listener before default
            // dialog handling.
            setOnKeyListener(BackKeyListener(this@LoadingDialog))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewBinding = DialogLoadingProgressBinding.inflate(inflater, container, false)
        binding = viewBinding

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context
        // When the fragment is detached, context is null. The image load is then skipped, but the
        // text branch below still runs.
        if (context != null) {
            val imageView = binding.ivLoading
            // The image currently shown is kept as placeholder while loading
            val currentDrawable = imageView.drawable
            val resId = R.drawable.ic_dialog_loading
            val requestBuilder = ImageLoader.with(context)
                .load(resId)
                .apply(RequestOptions())
            // A placeholder is set only if the view already shows a drawable; otherwise nothing is
            // shown until the load finishes.
            if (currentDrawable != null) {
                requestBuilder.placeholder(currentDrawable)
            }
            requestBuilder
                .listener(CrashReportingCallback(resId))
                .into(imageView)
        }

        val loadingContent = arguments?.getString("param:loading_content")
        // Any non-null value shows the view, including an empty string, which makes the view
        // visible with no text.
        if (loadingContent != null) {
            binding.tvProgress.visibility = View.VISIBLE
            binding.tvProgress.text = loadingContent
        }
    }

}
