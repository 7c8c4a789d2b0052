/*
 * Wraps any response payload together with the request id it came with.
 */
package com.pelvivel.app.cylador.data.bean.aliyun

import com.google.gson.annotations.SerializedName

data class AliyunResult<out T>(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("Data")
    val data: T
)
