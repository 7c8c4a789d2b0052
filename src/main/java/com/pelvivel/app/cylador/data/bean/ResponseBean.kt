package com.pelvivel.app.cylador.data.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * API 请求的数据: the content API's reply with its status and the [result] payload.
 */
data class ResponseBean<T>(
    @SerializedName("success")
    val success: Boolean = false,

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("msg", alternate = ["message"])
    val message: String? = null,

    @SerializedName("data")
    var result: T,
) : Serializable
