package app.idphoto

import com.pelvivel.app.cylador.CylaDorApp
import app.prefs.d_2
import o2.h_2

/**
 * 获得图片转bitmap的结果
 */
class GlideFetchCoroutine(
    private val url: String
) {

    /**
     * FaceCropCoroutine calls this on Dispatchers.IO and unwraps any ExecutionException it raises.
     */
    suspend fun fetch() =
        d_2.a(CylaDorApp.getInstance())
            .f()
            .l0(url)
            .g0(h_2())
            .d0()
            .get()
}
