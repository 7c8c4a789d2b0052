/*
 * Sets up one shared OkHttpClient with an ordered interceptor chain (retry, request signing and
 * tokens, device info, body logging), plus Retrofit instances built on it for two base URLs. The
 * properties are set up in the order they are declared, so okHttpClient must stay above imageApi
 * and baiduApi, which read it through createRetrofit. The first access also reads
 * CylaDorApp.instance, so the application instance must exist by then.
 */
package app.api

import app.device.AliyunSignInterceptor
import app.device.BaiduTokenInterceptor
import app.device.DeviceInfoInterceptor
import app.device.StyleShopSignInterceptor
import com.pelvivel.app.cylador.CylaDorApp
import com.google.gson.Gson
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import viewmodel.RetryInterceptor

object ApiClients {
    val okHttpClient: OkHttpClient = OkHttpClient()
        .newBuilder()
        .addInterceptor(RetryInterceptor(3))
        .addInterceptor(BaiduTokenInterceptor())
        .addInterceptor(AliyunSignInterceptor())
        .addInterceptor(StyleShopSignInterceptor())
        .addInterceptor(DeviceInfoInterceptor(CylaDorApp.instance.applicationContext))
        .addInterceptor(HttpLoggingInterceptor(HttpLogSink).apply { level = HttpLoggingInterceptor.Level.BODY })
        .proxy(Proxy.NO_PROXY)
        .retryOnConnectionFailure(true)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Each base URL can be overridden by a JVM system property. Retrofit rejects a base URL that
     * does not end in "/".
     */
    val imageApi: Retrofit = createRetrofit(System.getProperty("cylador.imageBaseUrl", "https://pimage.example/"))
    val baiduApi: Retrofit = createRetrofit(System.getProperty("cylador.baiduBaseUrl", "https://aip.baidubce.com/"))

    /**
     * This client has no interceptors, so its requests are not retried, signed or logged, and it
     * keeps OkHttp's default timeouts.
     */
    val plainHttpClient: OkHttpClient = OkHttpClient()
        .newBuilder()
        .proxy(Proxy.NO_PROXY)
        .build()

    fun createRetrofit(url: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(okHttpClient)
            .build()
    }
}
