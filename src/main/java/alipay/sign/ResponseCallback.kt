/*
 * Turns an OkHttp callback into the result of a suspended coroutine. The JSON body is parsed into
 * one of three ApiResponse shapes chosen by responseType, and the continuation resumes with its
 * data field. A network error, a non-2xx status, an empty body, a parse error or a data field of
 * the wrong kind each resume with null rather than throwing. Every resume is guarded by isActive,
 * so a caller that is no longer waiting is not resumed.
 */
package alipay.sign

import api.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import od.SubscriptionRecord
import od.PayFailureData
import od.RenewalInfo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

class ResponseCallback<T>(
    private val continuation: CancellableContinuation<T?>,
    private val responseType: Int // 0: ApiResponse<PayFailureData>, 1: ApiResponse<List<SubscriptionRecord>>, 其他: ApiResponse<RenewalInfo>
) : Callback {
    /**
     * Every branch does the same thing: it prints the IOException and resumes with null.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (responseType) {
            0 -> {
                e.printStackTrace()
                if (continuation.isActive) continuation.resume(null)
            }
            1 -> {
                e.printStackTrace()
                if (continuation.isActive) continuation.resume(null)
            }
            else -> {
                e.printStackTrace()
                if (continuation.isActive) continuation.resume(null)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (responseType) {
            0 -> {
                // A non-successful status is treated like an empty body, so the result is null and
                // nothing is parsed.
                val responseBody = if (response.isSuccessful) response.body?.string().orEmpty() else ""
                val result: T? = if (responseBody.isNotEmpty()) {
                    try {
                        val type = object : TypeToken<ApiResponse<PayFailureData>>() {}.type
                        val gson = GsonProvider.gson()
                        val apiResponse = gson.fromJson<ApiResponse<PayFailureData>>(responseBody, type)
                        // The is check rejects a missing data field; the unchecked cast to T
                        // depends on the caller choosing the responseType that matches T.
                        if (apiResponse?.data is PayFailureData) apiResponse.data as? T else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                // Resumes only while the caller is still waiting.
                if (continuation.isActive) continuation.resume(result)
            }
            1 -> {
                val responseBody = if (response.isSuccessful) response.body?.string().orEmpty() else ""
                val result: T? = if (responseBody.isNotEmpty()) {
                    try {
                        val type = object : TypeToken<ApiResponse<List<SubscriptionRecord>>>() {}.type
                        val gson = GsonProvider.gson()
                        val apiResponse = gson.fromJson<ApiResponse<List<SubscriptionRecord>>>(responseBody, type)
                        // The element type is erased at runtime, so only the List shape is
                        // checked, not that the items are SubscriptionRecord.
                        if (apiResponse?.data is List<*>) apiResponse.data as? T else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                if (continuation.isActive) continuation.resume(result)
            }
            else -> {
                // Any responseType other than 0 or 1 selects RenewalInfo.
                val responseBody = if (response.isSuccessful) response.body?.string().orEmpty() else ""
                val result: T? = if (responseBody.isNotEmpty()) {
                    try {
                        val type = object : TypeToken<ApiResponse<RenewalInfo>>() {}.type
                        val gson = GsonProvider.gson()
                        val apiResponse = gson.fromJson<ApiResponse<RenewalInfo>>(responseBody, type)
                        if (apiResponse?.data is RenewalInfo) apiResponse.data as? T else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } else null
                if (continuation.isActive) continuation.resume(result)
            }
        }
        // Runs after every branch, including unsuccessful responses whose body was never read.
        response.close()
    }
}
