/*
 * Wraps a server reply whose data payload has type T, alongside a numeric code and an optional
 * message.
 */
package com.pelvivel.app.cylador.data.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills message from either the msg key or the message key.
 */
data class ThirdResponseBean<T>(

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("msg", alternate = ["message"])
    val message: String? = null,

    @SerializedName("data")
    var result: T,
) : Serializable
