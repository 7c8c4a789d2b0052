package app.media.deal

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.prefs.AppRequestManager
import app.prefs.ImageLoader
import app.util2.ShimmerPlaceholders
import util.hide
import util.setAspectRatio
import adapter.ShapeImageLoader
import com.bumptech.glide.Glide
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import transition.TransitionFactory
import request.RequestOptions

class ImageLoadCallback(private val activity: MediaEditActivity) : (String?, Int) -> Unit {
    override fun invoke(imagePath: String?, position: Int) {
        // A null path does nothing, and position is never read.
        imagePath?.let { path ->
            activity.pickLocalBackground(activity)
            // The card is fixed to 9:16 whenever an image becomes the background.
            activity.binding.cardView.setAspectRatio(9, 16, activity.binding.root)
            activity.dorleBexBean = DorleBexBean(path, "", "", 0L, 2, "", 0, false, false)
            activity.viewModel.loadData(activity.selectedStickerId)
            // The old foreground is cleared before the new data loads.
            activity.binding.stickerView.setForegroundSticker(null as Drawable?)
            // An image background has no audio, so the video stops and its sound controls hide.
            activity.stopBackgroundVideo()
            activity.binding.tvBgSoundControl.hide()
            activity.binding.ivBackgroundSound.hide()
            val backgroundRequest = ImageLoader.with(activity.binding.ivBackImage).k().a0(path).g()
            (activity.binding.ivBackImage.drawable)?.toBitmap()?.let { bitmap ->
                backgroundRequest.x(BitmapDrawable(activity.resources, bitmap))
            }
            backgroundRequest.f0(TransitionFactory.defaultTransition()).T(activity.binding.ivBackImage)
            val placeholder = ShimmerPlaceholders.createPlaceholder(activity.binding.sivBackground)
            val options = RequestOptions()
            val requestBuilder = (Glide.with(activity) as AppRequestManager).k().Z(path).g0(options)
            placeholder?.let { requestBuilder.x(it) }
            ShapeImageLoader.loadImage(path, requestBuilder, activity.binding.sivBackground)
        }
    }
}
