/*
 * Adapts an OkHttp asynchronous Callback to a suspended coroutine by resuming the continuation
 * with a parsed value or null. The mode chosen at construction decides how a successful body is
 * parsed. Mode 0 parses it into a generic ApiResponse, mode 1 takes the PaySuccessData payload,
 * and any other value takes the PayFailureData payload. Network errors, non-2xx statuses and parse
 * errors all resume with null instead of throwing. Each resume is guarded by isActive, so a
 * cancelled coroutine is not resumed.
 */
package alipay.sign

import api.ApiResponse
import com.google.gson.reflect.TypeToken
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import od.PayFailureData
import od.PaySuccessData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The casts to T are unchecked, so the caller must pick a mode whose result type matches T.
 */
@Suppress("UNCHECKED_CAST")
class ApiCallback<T>(private val continuation: CancellableContinuation<T?>, private val mode: Int = 0) :
    Callback {
    /**
     * A network error yields null in every mode; modes other than 0 also print the stack trace.
     */
    override fun onFailure(call: Call, e: IOException) {
        if (mode == 0) {
            if (continuation.isActive) {
                continuation.resume(null)
            }
        } else if (mode == 1) {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        } else {
            e.printStackTrace()
            if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (mode == 0) {
            var t: ApiResponse<Any>? = null
            if (response.isSuccessful) {
                // string() reads and closes the body, so it can be consumed only once.
                val str = response.body?.string()
                try {
                    val type = object : TypeToken<ApiResponse<Any>>() {}.type
                    // An empty or unparsable body leaves t null, since Gson returns null for empty
                    // input and the exception is caught.
                    t = GsonProvider.gson().fromJson(str ?: "", type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (continuation.isActive) {
                    // In this mode the whole ApiResponse is returned, not just its data field.
                    continuation.resume(t as T?)
                }
            } else {
                // Unsuccessful responses are closed without being read, which releases the
                // connection.
                response.close()
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        } else if (mode == 1) {
            var result: PaySuccessData? = null
            var log = ""
            if (response.isSuccessful) {
                log = response.body?.string() ?: ""
            } else {
                response.close()
            }
            if (log.isNotEmpty()) {
                try {
                    val type = object : TypeToken<ApiResponse<PaySuccessData>>() {}.type
                    val r = GsonProvider.gson().fromJson<ApiResponse<PaySuccessData>>(log, type)
                    // Only the data field is returned; if it is absent or of another type, the
                    // result stays null.
                    if (r?.data is PaySuccessData && r != null) {
                        result = r.data
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) {
                continuation.resume(result as T?)
            }
        } else {
            var result: PayFailureData? = null
            var log = ""
            if (response.isSuccessful) {
                log = response.body?.string() ?: ""
            } else {
                response.close()
            }
            if (log.isNotEmpty()) {
                try {
                    // Same as mode 1, but the payload type is PayFailureData.
                    val type = object : TypeToken<ApiResponse<PayFailureData>>() {}.type
                    val r = GsonProvider.gson().fromJson<ApiResponse<PayFailureData>>(log, type)
                    if (r?.data is PayFailureData && r != null) {
                        result = r.data
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (continuation.isActive) {
                continuation.resume(result as T?)
            }
        }
    }
}
