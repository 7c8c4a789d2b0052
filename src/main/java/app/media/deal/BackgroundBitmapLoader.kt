/*
 * Puts the given bitmap over a background picture for beans whose sourceType is 3, and otherwise
 * returns it unchanged. The background is fetched through ImageLoader on the IO dispatcher and the
 * given bitmap is stretched over it; any fetch failure is reported and the given bitmap is
 * returned as is.
 */
package app.media.deal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.prefs.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import report.ErrorReporter

internal class BackgroundBitmapLoader(
    private val bean: DorleBexBean,
    private val bitmap: Bitmap
) {

    suspend fun load(): Bitmap {
        var resultBitmap: Bitmap? = null
        if (bean.sourceType == 3) {
            val backgroundUrl = bean.backgroundVideoUrl
            try {
                // submit().get() blocks, so it is run on the IO dispatcher and not on the caller's
                // thread.
                val loadedBitmap = withContext(Dispatchers.IO) {
                    ImageLoader.with(CylaDorApp.getInstance())
                        .asBitmap()
                        .load(backgroundUrl)
                        .apply(RequestOptions())
                        .submit()
                        .get()
                }
                // A Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is made here and
                // drawn on instead of the loaded bitmap.
                resultBitmap = loadedBitmap.copy(Bitmap.Config.ARGB_8888, true)
            } catch (e: ExecutionException) {
                ErrorReporter.report(GlideGetException(backgroundUrl, e.cause))
            } catch (e: Exception) {
                // Coroutine cancellation is rethrown so that it reaches the caller and is not
                // reported as a load failure.
                if (e is CancellationException) throw e
                e.printStackTrace()
                ErrorReporter.report(GlideGetException(backgroundUrl, e))
            }
        }

        resultBitmap?.let { template ->
            val canvas = Canvas(template)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // The whole source is scaled into the whole template, so a 100x100 bitmap over a
            // 400x200 background is stretched to 400x200.
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                Rect(0, 0, template.width, template.height),
                paint
            )
        }

        // Null means either another sourceType or a failed fetch; in both cases the caller gets
        // the unchanged input bitmap.
        return resultBitmap ?: bitmap
    }
}
