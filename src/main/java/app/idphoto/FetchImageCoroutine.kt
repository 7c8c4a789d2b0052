package app.idphoto

import com.pelvivel.app.cylador.CylaDorApp
import kotlinx.coroutines.CoroutineScope
import app.prefs.ImageLoader
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestOptions

// Loads the given model and blocks until the image request has finished.
fun fetchImageTask(model: Any?): suspend CoroutineScope.() -> Drawable? = {
    val options = RequestOptions()
    ImageLoader.with(CylaDorApp.getInstance())
        .asDrawable()
        .load(model).apply(
            options
        )
        .submit()
        .get()
}
