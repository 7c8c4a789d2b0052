/*
 * Loads the given string into a Bitmap through Glide using the app instance; get() blocks, so
 * callers run it on an IO dispatcher.
 */
package app.idphoto

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pelvivel.app.cylador.CylaDorApp

/**
 * 获得图片转bitmap的结果
 */
class GlideFetchCoroutine(
    private val url: String
) {

    suspend fun fetch(): Bitmap =
        Glide.with(CylaDorApp.getInstance())
            .asBitmap()
            .load(url)
            .apply(RequestOptions())
            .submit()
            .get()
}
