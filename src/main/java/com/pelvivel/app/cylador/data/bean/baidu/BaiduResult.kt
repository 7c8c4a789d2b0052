package com.pelvivel.app.cylador.data.bean.baidu

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the Baidu face API: error_code 0 means success, and result then holds the payload.
 */
data class BaiduResult<T>(
    @SerializedName("error_code") val errorCode: Int = 0,
    @SerializedName("error_msg") val errorMsg: String? = null,
    @SerializedName("log_id") val logId: Long = 0L,
    @SerializedName("result") val result: T? = null
) {
    /** Returns this result, or throws with the API's code and message when the call failed. */
    fun verifyCode(): BaiduResult<T> {
        if (errorCode != 0) throw Exception("baidu face api error $errorCode: $errorMsg")
        return this
    }
}
