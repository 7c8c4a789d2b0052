/*
 * Shows a chosen photo in the activity's preview. It loads the image with a shimmer placeholder,
 * when one can be made, and a listener given the image path. It then tags the buttons and makes
 * the preview and both buttons visible.
 */
package app.fenvanix

import android.graphics.drawable.Drawable
import app.prefs.ImageLoader
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.show
import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity
import com.bumptech.glide.request.RequestOptions

class LoadPhotoPreviewCoroutine(
    private val activity: FenvaNixActivity,
    private val imagePath: String,
    private val type: Int
) {
    fun run() {
        val imageView = activity.mBinding.ivPhoto
        val placeholder: Drawable? = ShimmerPlaceholders.createPlaceholder(imageView)

        val options = RequestOptions()
        val builder = ImageLoader.with(activity).load(imagePath).apply(options)
        if (placeholder != null) {
            builder.placeholder(placeholder)
        }

        builder.listener(CrashReportingCallback<Drawable>(imagePath))
            .into(imageView)

        // The replace button keeps the request type and the confirm button keeps the image path,
        // stored on the views themselves.
        activity.mBinding.btnReplace.tag = type
        activity.mBinding.btnConfirm.tag = imagePath
        activity.mBinding.photoPreview.show()
        activity.mBinding.btnConfirm.show()
        activity.mBinding.btnReplace.show()
    }
}
