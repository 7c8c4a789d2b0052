package alipay.sign

import com.google.gson.Gson

/**
 * The one Gson instance the pay code parses its replies with.
 */
object GsonProvider {

    private val lazyGson: Gson by lazy { Gson() }

    @JvmStatic
    fun gson(): Gson = lazyGson
}
