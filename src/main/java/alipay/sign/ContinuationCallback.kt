package alipay.sign

import api.ApiResponse
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import od.IpBlackAreaResult
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Completes a suspended OkHttp call with the data of its ApiResponse. Mode 0 parses
 * ApiResponse<IpBlackAreaResult> (the IP black-area check). A failed request, a non-2xx status, an
 * empty body or a parse failure resumes with null; the continuation is resumed only while active.
 */
@Suppress("UNCHECKED_CAST")
class ContinuationCallback<T>(private val continuation: CancellableContinuation<T?>, private val mode: Int = 0) :
    Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val responseBody = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
        val result: T? = if (responseBody.isNotEmpty() && mode == 0) {
            try {
                val type = object : TypeToken<ApiResponse<IpBlackAreaResult>>() {}.type
                val apiResponse = GsonProvider.gson().fromJson<ApiResponse<IpBlackAreaResult>>(responseBody, type)
                apiResponse?.data as? T
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
        if (continuation.isActive) continuation.resume(result)
    }
}
