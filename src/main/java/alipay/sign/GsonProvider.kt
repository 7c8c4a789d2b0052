package alipay.sign

import com.google.gson.Gson

/**
 * The one Gson instance the pay code parses its replies with.
 */
object GsonProvider {

    private val instance: Gson by lazy { Gson() }

    @JvmStatic
    fun gson(): Gson = instance

    @JvmStatic
    fun getGson(): Gson = instance

    @JvmStatic
    fun get(): Gson = instance

    @JvmStatic
    fun getInstance(): Gson = instance
}
