/*
 * OkHttp interceptor that makes sure the client has registered before a request goes out. It
 * registers again when the server answers with error code 300 and message "H3015". Requests that
 * carry a Register header skip both steps. Login runs under a lock on the interceptor with a
 * second check, so concurrent first requests trigger one login. The response body is read fully
 * into memory and rebuilt, so it can be both inspected and returned.
 */
package alipay.sign

import com.tools.pay.net.Request
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import app.ipcheck.Logger
import java.io.IOException

class RegisterInterceptor : Interceptor {
    @Volatile
    private var loginGeneration = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val copyHeaders = request.headers.newBuilder()
        val isRegisterRequest = request.header("Register") != null
        if (!isRegisterRequest && !PayPreferences.hasRegister) {
            synchronized(this) {
                if (!PayPreferences.hasRegister) {
                    PayPreferences.hasRegister = Request.login()
                }
            }
        }
        // Records the generation seen before sending; if another thread re-registers meanwhile,
        // this thread skips its own login on H3015 and only retries.
        val generation = loginGeneration
        val req =
            request.newBuilder().headers(copyHeaders.build()).build()
        val result = chain.proceed(req)
        val responseBody = result.body
        val body = responseBody?.string() ?: ""
        try {
            if (!isRegisterRequest && body.isNotEmpty()) {
                val response =
                    GsonProvider.gson().fromJson(body, ErrorResponse::class.java)
                if (response != null && PayPreferences.hasRegister) {
                    if (response.errorMessage?.code == 300 && response.errorMessage?.message == "H3015") {
                        // Register again and send the original request once more
                        synchronized(this) {
                            if (generation == loginGeneration) {
                                PayPreferences.hasRegister = false
                                Logger.log("H3015, register again")
                                PayPreferences.hasRegister = Request.login()
                                loginGeneration++
                            }
                        }
                        Logger.log("start original request again")
                        // The retry's response is returned as is without inspection, so each call
                        // is retried at most once.
                        return chain.proceed(request.newBuilder().headers(copyHeaders.build()).build())
                    }
                }
            }
        } catch (e: IOException) {
            // I/O errors are rethrown; any other error, such as bad JSON, is ignored and the
            // buffered body is returned.
            throw e
        } catch (e: Exception) {
        }
        return result.newBuilder().body(body.toResponseBody(responseBody?.contentType())).build()
    }
}
