package com.pelvivel.app.cylador.data.bean.baidu

import serialization.ConfigField

/**
 * Envelope of the Baidu face API: error_code 0 means success, and result then holds the payload.
 */
data class BaiduResult<T>(
    @ConfigField("error_code") val errorCode: Int = 0,
    @ConfigField("error_msg") val errorMsg: String? = null,
    @ConfigField("log_id") val logId: Long = 0L,
    @ConfigField("result") val result: T? = null
) {
    /** Returns this result, or throws with the API's code and message when the call failed. */
    fun verifyCode(): BaiduResult<T> {
        if (errorCode != 0) throw Exception("baidu face api error $errorCode: $errorMsg")
        return this
    }
}
