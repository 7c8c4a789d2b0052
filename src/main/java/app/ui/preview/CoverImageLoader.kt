/*
 * Loads the preview's cover image as a bitmap on the IO dispatcher, then shows it in the preview
 * image view on the main thread. The suspend load call blocks a background thread on the loader's
 * future and reports any failure. It launches the display step in the given scope only when a
 * bitmap was obtained.
 */
package app.ui.preview

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.ImageLoader
import report.ErrorReporter
import java.util.concurrent.ExecutionException

class CoverImageLoader(private val activity: VideoPreviewActivity) {

    suspend fun load(scope: CoroutineScope) {
        // Without a cover URL, nothing is loaded or shown.
        val coverUrl = activity.imageBean.coverImage ?: return
        
        val resource = try {
            // submit().get() blocks until the load finishes, so it runs on IO rather than on the
            // caller's dispatcher.
            withContext(Dispatchers.IO) {
                ImageLoader.with(CylaDorApp.getInstance())
                    .asBitmap()
                    .load(coverUrl)
                    .apply(RequestOptions())
                    .submit()
                    .get()
            }.copy(Bitmap.Config.ARGB_8888, true) // mutable copy of the loaded cover
        } catch (e: ExecutionException) {
            // the future wraps the real load failure
            ErrorReporter.report(GlideGetException(coverUrl, e.cause))
            null
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops; only other failures are
            // reported and turned into null.
            if (e is CancellationException) throw e
            e.printStackTrace()
            ErrorReporter.report(GlideGetException(coverUrl, e))
            null
        }
        if (resource != null) {
            scope.launch(Dispatchers.Main) {
                val imageView = activity.binding.ivPreview
                val placeholder = ShimmerPlaceholders.createPlaceholder(imageView)
                val request = ImageLoader.with(activity)
                    .load(resource)
                    .transition(withCrossFade())
                    .apply(RequestOptions())
                // When the shimmer helper gives no placeholder, the request simply runs without
                // one.
                if (placeholder != null) {
                    request.placeholder(placeholder)
                }
                request.listener(CrashReportingCallback<Drawable>(resource))
                    .into(imageView)
            }
        }
    }
}
