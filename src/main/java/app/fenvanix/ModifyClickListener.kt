/*
 * Throttled click handler that, unless a modification is running, clears the selected face, hides
 * the result widgets and reloads the original imgPath into the preview before resetting the
 * selection state to 0.
 */
package app.fenvanix

import adapter.ShapeImageLoader
import android.view.View
import android.widget.Checkable
import app.prefs.ImageLoader
import app.util2.hide
import app.util2.lastClickTime
import app.util2.ShimmerPlaceholders
import app.util2.setLastClickTime
import app.util2.showToast
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class ModifyClickListener(
    val view: View,
    val clickIntervalMillis: Long,
    val fragment: ModifyAgeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime(view) > clickIntervalMillis || view is Checkable) {
            setLastClickTime(view, currentTime)
            // The click time is already recorded, so a rejected click still restarts the throttle
            // window.
            if (fragment.modifyInProgress) {
                showToast(fragment.requireContext(), "正在处理,请稍候...")
                return
            }
            fragment.selectedFace = null
            fragment.binding.lottieAnimation.hide()
            fragment.binding.statusText.hide()
            fragment.binding.dateText.hide()
            fragment.binding.detailsRow.hide()
            val previewImg = fragment.binding.previewImage
            val context = fragment.requireContext()
            val imgPath = fragment.imgPath
            val placeholder = ShimmerPlaceholders.createPlaceholder(previewImg)
            // Disk caching is off so the file at imgPath is decoded fresh rather than served from
            // the disk cache.
            val request = ImageLoader.with(context).load(imgPath)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            // A shimmer placeholder is set only when one could be created for the preview view.
            if (placeholder != null) {
                request.placeholder(placeholder)
            }
            ShapeImageLoader.loadImage(imgPath, request, previewImg)
            fragment.updateSelectState(0)
        }
    }
}
