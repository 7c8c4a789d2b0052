package com.pelvivel.app.cylador.data.bean

import java.io.Serializable
import serialization.ConfigField

/**
 * API 请求的数据: the content API's reply with its status and the [result] payload.
 */
data class ResponseBean<T>(
    @ConfigField("success")
    val success: Boolean = false,

    @ConfigField("code")
    val code: Int = 0,

    @ConfigField("msg", alternate = ["message"])
    val message: String? = null,

    @ConfigField("data")
    var result: T,
) : Serializable
