package com.pelvivel.app.cylador.data.bean

import java.io.Serializable
import serialization.ConfigField

/**
 * The message property maps to the "messageInfo" key; code defaults to 0 and message to null.
 */
data class NewMessage(
    @ConfigField(value = "code") val code: Int = 0,
    @ConfigField(value = "messageInfo") val message: String? = null
): Serializable
