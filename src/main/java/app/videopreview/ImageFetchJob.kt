/*
 * Suspending task that asks Glide, through the application instance, for a local file of the given
 * model and returns it.
 */
package app.videopreview

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvivel.app.cylador.CylaDorApp
import kotlinx.coroutines.CoroutineScope
import java.io.File

class ImageFetchJob(private val model: Any?) {
    /**
     * get() blocks the calling thread, and a failed load is thrown from get() as an
     * ExecutionException.
     */
    suspend operator fun invoke(scope: CoroutineScope): File {
        val options = RequestOptions()
        // Blocks until Glide has the file in its cache
        return Glide.with(CylaDorApp.instance).asFile().load(model).apply(options).submit().get()
    }
}
