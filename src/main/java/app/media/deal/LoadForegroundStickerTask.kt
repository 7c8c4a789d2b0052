package app.media.deal

import android.graphics.drawable.Drawable
import app.prefs.AppRequestManager
import app.prefs.ImageLoader
import app.util2.ShimmerPlaceholders
import adapter.ShapeImageLoader
import com.bumptech.glide.Glide
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import transition.TransitionFactory
import request.RequestOptions
import reporting.ErrorReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

class LoadForegroundStickerTask(private val activity: MediaEditActivity) {
    suspend operator fun invoke() {
        // dorleBexBean must be set before this runs, because each !! throws otherwise.
        ImageLoader.with(activity.binding.ivBackImage)
            .v(activity.dorleBexBean!!.backImage)
            .g()
            .f0(TransitionFactory.defaultTransition())
            .T(activity.binding.ivBackImage)
        
        val shimmerView = activity.binding.sivBackground
        val backImage = activity.dorleBexBean!!.backImage
        val placeholder = ShimmerPlaceholders.createPlaceholder(shimmerView)
        val options = RequestOptions()
        val requestBuilder = (Glide.with(activity) as AppRequestManager).u(backImage).g0(options)
        placeholder?.let { requestBuilder.x(it) }
        ShapeImageLoader.loadImage(backImage, requestBuilder, shimmerView)
        
        val stickerImage = activity.binding.stickerView
        val foregroundImage = activity.dorleBexBean!!.foregroundImage
        var result: Any? = null
        try {
            // The blocking get() runs on the IO dispatcher, off the calling thread.
            result = withContext(Dispatchers.IO) {
                ImageLoader.with(CylaDorApp.getInstance()).k().l0(foregroundImage).g0(RequestOptions()).d0().get()
            }
        } catch (e: ExecutionException) {
            ErrorReporter.report(GlideGetException(foregroundImage, e.cause))
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorReporter.report(GlideGetException(foregroundImage, e))
        }
        // result stays null after any failure, which clears the foreground sticker.
        stickerImage.setForegroundSticker(result as Drawable?)
    }
}
