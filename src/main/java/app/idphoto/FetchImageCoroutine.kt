package app.idphoto

import com.pelvivel.app.cylador.CylaDorApp
import kotlinx.coroutines.CoroutineScope
import app.prefs.ImageLoader
import o2.ImageRequestOptions

// Loads the given model and blocks until the image request has finished.
fun fetchImageTask(model: Any?): suspend CoroutineScope.() -> Any? = {
    val options = ImageRequestOptions()
    ImageLoader.with(CylaDorApp.getInstance())
        .newRequest()
        .load(model).apply(
            options
        )
        .submit()
        .get()
}
