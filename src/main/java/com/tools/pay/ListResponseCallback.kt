/*
 * Bridges an OkHttp callback to a suspended coroutine that is waiting for a Sku list. A successful
 * response body is parsed with Gson as ApiResponse<List<Sku>> and its data list is resumed. An
 * error status, an empty body, a parse exception or a network failure all resume with null, so the
 * caller cannot tell these cases apart.
 */
package com.tools.pay

import kotlinx.coroutines.CancellableContinuation
import alipay.sign.GsonProvider
import billing.Sku
import okhttp3.Callback
import api.ApiResponse

class ListResponseCallback(private val continuation: CancellableContinuation<List<Sku>?>) : Callback {


    @kotlin.Throws(java.io.IOException::class)
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        // use closes the response; a non-2xx status yields an empty string, which then leads to
        // null.
        val jsonData = response.use { if (it.isSuccessful) it.body?.string() ?: "" else "" }

        val data = if (jsonData.isNotEmpty()) {
            try {
                val apiResponse: ApiResponse<List<Sku>>? =
                    GsonProvider.gson().fromJson(jsonData, object : com.google.gson.reflect.TypeToken<ApiResponse<List<Sku>>?>() {}.type)
                // Anything other than a List in data, including a missing field, gives null.
                if (apiResponse?.data is List<*> && apiResponse != null) apiResponse.data else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }

        // The isActive check skips resuming a continuation that was already cancelled.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(data))
        }
    }

    override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
        e.printStackTrace()
        if (continuation.isActive) {
            // The failure is reported as a successful null rather than an exception.
            continuation.resumeWith(Result.success(null))
        }
    }
}
