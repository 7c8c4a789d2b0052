package viewmodel

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request again when it fails with an IOException, up to maxRetry extra attempts; the last
 * failure is thrown. Responses of any status are returned as they are.
 */
class RetryInterceptor(private val maxRetry: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var attempt = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                if (attempt >= maxRetry || chain.call().isCanceled()) {
                    throw e
                }
                attempt++
            }
        }
    }
}
