/*
 * Applies a picked image path as the editor's background. It resets the card to a 9:16 ratio and
 * rebuilds the activity's bean around the path. It removes the selected sticker, clears the
 * foreground sticker, stops background video and hides its sound controls. It then loads the image
 * into both the plain background view and the shaped preview. A null path leaves everything
 * untouched.
 */
package app.media.deal

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.setAspectRatio
import adapter.ShapeImageLoader
import com.bumptech.glide.Glide
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

class ImageLoadCallback(private val activity: MediaEditActivity) : (String?, Int) -> Unit {
    override fun invoke(imagePath: String?, position: Int) {
        imagePath?.let { path ->
            activity.pickLocalBackground(activity)
            activity.binding.cardView.setAspectRatio(9, 16, activity.binding.root)
            // The bean is replaced rather than updated, so every value held by the previous bean
            // is discarded.
            activity.dorleBexBean = DorleBexBean(path, "", "", 0L, 2, "", 0, false, false)
            activity.editViewModel().removeStickerById(activity.viewBinding().svDorleBex, activity.selectedStickerId)
            activity.viewBinding().svDorleBex.setForegroundSticker(null as Drawable?)
            activity.stopBackgroundVideo()
            activity.binding.tvBgSoundControl.hide()
            activity.binding.ivBackgroundSound.hide()
            val backgroundRequest = Glide.with(activity.viewBinding().ivBackground).asDrawable().load(path)
            (activity.viewBinding().ivBackground.drawable)?.toBitmap()?.let { bitmap ->
                backgroundRequest.placeholder(BitmapDrawable(activity.resources, bitmap))
            }
            backgroundRequest.transition(DrawableTransitionOptions.withCrossFade()).into(activity.viewBinding().ivBackground)
            // createPlaceholder may return null, in which case the shaped request is sent without
            // a placeholder.
            val placeholder = ShimmerPlaceholders.createPlaceholder(activity.binding.sivBackground)
            val options = RequestOptions()
            val requestBuilder = Glide.with(activity).asDrawable().load(path).apply(options)
            placeholder?.let { requestBuilder.placeholder(it) }
            ShapeImageLoader.loadImage(path, requestBuilder, activity.binding.sivBackground)
        }
    }
}
