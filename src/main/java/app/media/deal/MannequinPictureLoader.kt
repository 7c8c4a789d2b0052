package app.media.deal

import android.graphics.drawable.Drawable
import app.prefs.ImageLoader
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import app.sticker.DrawableSticker
import app.sticker.Sticker
import gg.Dispatchers
import gg.withContext
import jg.FlowCollector
import o2.RequestOptions
import y0.ErrorReporter
import java.util.concurrent.ExecutionException

class MannequinPictureLoader(private val bean: MannequinBean) {

    suspend fun load(collector: FlowCollector<Sticker>) {
        val url = bean.pictureUrl

        @Suppress("BlockingMethodInNonBlockingContext")
        val drawable: Drawable? = try {
            withContext<Drawable>(Dispatchers.IO) {
                ImageLoader.with(CylaDorApp.getInstance())
                    .k()
                    .l0(url)
                    .g0(
                        RequestOptions()
                    )
                    .d0().get()
            }
        } catch (e: ExecutionException) {
            ErrorReporter.report(GlideGetException(url, e.cause))
            null
        } catch (ex: Exception) {
            ex.printStackTrace()
            ErrorReporter.report(GlideGetException(url, ex))
            null
        }
        // pictureType 0 gives sticker type 1 with c set to pictureUrl; any other value gives type
        // 5 with c set to videoUrl.
        val sticker: Sticker = if (bean.pictureType == 0) {
            DrawableSticker(drawable, 1).apply {
                c = bean.pictureUrl
                d = bean.pictureName
            }
        } else {
            DrawableSticker(drawable, 5).apply {
                c = bean.videoUrl
                d = bean.pictureName
            }
        }
        collector.emit(
            sticker
        )
    }

}
