/*
 * Shows a styled dialog that previews the image named by the "imageUrl" argument, loading it
 * through Glide and the shared ImageLoader. The host reacts through three nullable callback
 * properties, which must be set before the matching event or it is skipped. The bottom panel fires
 * confirm and the center panel fires replace. Cancelling goes through ImagePreviewCancelListener.
 * The immersion bar is set up once the view exists and torn down in onDestroy.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.ThreePanelBinding
import app.prefs.ImageLoader
import app.util2.ShimmerPlaceholders
import app.util2.singleClick
import com.bumptech.glide.Glide
import com.galberio.cylador.video.cutout.R
import com.gyf.barlibrary.ImmersionBar
import com.bumptech.glide.request.RequestOptions

class ImagePreviewDialog : DialogFragment() {
    lateinit var binding: ThreePanelBinding
    var onConfirmListener: ((dialog: ImagePreviewDialog) -> Unit)? = null
    var onReplaceListener: ((dialog: ImagePreviewDialog) -> Unit)? = null
    var onCancelListener: ((dialog: ImagePreviewDialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // This is inflated without attaching, because the fragment adds the returned root to the
        // container itself.
        val inflate = layoutInflater.inflate(R.layout.dialog_fragment_image_preview, container, false)
        binding = ThreePanelBinding.bind(inflate)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this).init()

        // With no arguments or no imageUrl, nothing is loaded and only the click handlers below
        // are set.
        arguments?.getString("imageUrl")?.let { imageUrl ->
            val imageView = binding.ivSwitchLoading
            context?.let { context ->
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                val request = Glide.with(context).load(imageUrl)
                    .apply(RequestOptions())
                if (placeholder != null) {
                    request.placeholder(placeholder)
                }
                ImageLoader.loadImage(imageUrl, request, imageView)
            }
        }

        // Confirm and replace only invoke the callbacks; dismissing the dialog is left to the
        // host.
        binding.clBottom.singleClick(300L) {
            onConfirmListener?.invoke(this@ImagePreviewDialog)
        }

        binding.clCenter.singleClick(300L) {
            onReplaceListener?.invoke(this@ImagePreviewDialog)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This runs after the base cancel handling, and it hands the host this fragment rather
        // than the DialogInterface.
        ImagePreviewCancelListener(this).onCancel(dialog)
    }
}
