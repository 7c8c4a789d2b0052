/*
 * Downloads the mannequin's picture through Glide on the IO dispatcher, wraps it in a
 * DrawableSticker whose type and data depend on pictureType, and emits that sticker to the flow
 * collector. Load failures are reported to ErrorReporter and leave the drawable null, so a sticker
 * is still emitted, with a null drawable.
 */
package app.media.deal

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import app.sticker.DrawableSticker
import app.sticker.Sticker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import com.bumptech.glide.request.RequestOptions
import report.ErrorReporter
import java.util.concurrent.ExecutionException

class MannequinPictureLoader(private val bean: MannequinBean) {

    suspend fun load(collector: FlowCollector<Sticker>) {
        val url = bean.pictureUrl

        @Suppress("BlockingMethodInNonBlockingContext")
        val drawable: Drawable? = try {
            // submit().get() blocks the calling thread until Glide finishes, which is why it runs
            // on the IO dispatcher and why the blocking-call lint warning is suppressed above.
            withContext<Drawable>(Dispatchers.IO) {
                Glide.with(CylaDorApp.getInstance())
                    .asDrawable()
                    .load(url)
                    .apply(
                        RequestOptions()
                    )
                    .submit().get()
            }
        } catch (e: ExecutionException) {
            // Glide wraps load errors in ExecutionException, so the underlying cause is reported
            // instead of the wrapper.
            ErrorReporter.report(GlideGetException(url, e.cause))
            null
        } catch (ex: Exception) {
            // Coroutine cancellation is rethrown so that cancelling the collecting flow is not
            // reported as a load error.
            if (ex is CancellationException) throw ex
            ex.printStackTrace()
            ErrorReporter.report(GlideGetException(url, ex))
            null
        }
        // pictureType 0 gives sticker type 1 with data set to pictureUrl; any other value gives
        // type 5 with data set to videoUrl.
        val sticker: Sticker = if (bean.pictureType == 0) {
            DrawableSticker(drawable, 1).apply {
                data = bean.pictureUrl
                extraData = bean.pictureName
            }
        } else {
            DrawableSticker(drawable, 5).apply {
                data = bean.videoUrl
                extraData = bean.pictureName
            }
        }
        collector.emit(
            sticker
        )
    }

}
