/*
 * Serializable status message that Gson maps from the "code" and "messageInfo" keys.
 */
package com.pelvivel.app.cylador.data.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Both fields have defaults, so it can be built with no arguments.
 */
data class NewMessage(
    @SerializedName(value = "code") val code: Int = 0,
    @SerializedName(value = "messageInfo") val message: String? = null
): Serializable
