/*
 * Reloads the current bean's background and foreground into the editor views. The background goes
 * to the plain view and the shaped preview through asynchronous Glide requests. The foreground
 * drawable is fetched with a blocking get on the IO dispatcher and then handed to the sticker
 * view. View calls occur both before and after the withContext switch, so the caller's coroutine
 * must be on a context where views may be touched.
 */
package app.media.deal

import android.graphics.drawable.Drawable
import app.util2.ShimmerPlaceholders
import adapter.ShapeImageLoader
import com.bumptech.glide.Glide
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import report.ErrorReporter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

class LoadForegroundStickerTask(private val activity: MediaEditActivity) {
    suspend operator fun invoke() {
        // dorleBexBean must be set before this runs, because each !! throws otherwise.
        Glide.with(activity.viewBinding().ivBackground)
            .load(activity.dorleBexBean!!.backImage)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(activity.viewBinding().ivBackground)
        
        val shimmerView = activity.binding.sivBackground
        val backImage = activity.dorleBexBean!!.backImage
        val placeholder = ShimmerPlaceholders.createPlaceholder(shimmerView)
        val options = RequestOptions()
        val requestBuilder = Glide.with(activity).load(backImage).apply(options)
        placeholder?.let { requestBuilder.placeholder(it) }
        ShapeImageLoader.loadImage(backImage, requestBuilder, shimmerView)
        
        val stickerImage = activity.viewBinding().svDorleBex
        val foregroundImage = activity.dorleBexBean!!.foregroundImage
        // result stays null when loading fails, so setForegroundSticker then receives null instead
        // of a drawable.
        var result: Any? = null
        try {
            result = withContext(Dispatchers.IO) {
                // submit().get() blocks until Glide finishes, which is why it runs on
                // Dispatchers.IO. A failed load surfaces as an ExecutionException.
                Glide.with(CylaDorApp.getInstance()).asDrawable().load(foregroundImage).apply(RequestOptions()).submit().get()
            }
        } catch (e: ExecutionException) {
            // The cause is reported instead of the wrapper, so the report carries Glide's actual
            // failure.
            ErrorReporter.report(GlideGetException(foregroundImage, e.cause))
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled caller stops here instead of going on
            // to set a null sticker.
            if (e is CancellationException) throw e
            e.printStackTrace()
            ErrorReporter.report(GlideGetException(foregroundImage, e))
        }
        stickerImage.setForegroundSticker(result as Drawable?)
    }
}
