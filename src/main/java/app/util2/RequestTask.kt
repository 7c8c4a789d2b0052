/*
 * Holds one image request and runs it on demand, applying the caller's option transform to fresh
 * RequestOptions.
 */
package app.util2

import app.prefs.ImageLoader
import com.bumptech.glide.request.RequestOptions
import com.pelvivel.app.cylador.CylaDorApp

/**
 * 读取图片任务
 */
class RequestTask(
    private val input: Any?,
    private val requestBlock: (RequestOptions) -> RequestOptions,
) {
    /**
     * submit().get() blocks the calling thread until the drawable loads.
     */
    fun run(): Any? {
        return ImageLoader.with(CylaDorApp.getInstance())
            .asDrawable()
            .load(input)
            .apply(requestBlock(RequestOptions()))
            .submit()
            .get()
    }
}
