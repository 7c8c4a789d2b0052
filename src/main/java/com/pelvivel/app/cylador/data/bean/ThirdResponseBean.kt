package com.pelvivel.app.cylador.data.bean

import java.io.Serializable
import serialization.ConfigField

/**
 * Java serialization only works if result is Serializable too; result has no default value.
 */
data class ThirdResponseBean<T>(

    @ConfigField("code")
    val code: Int = 0,

    @ConfigField("msg", alternate = ["message"])
    val message: String? = null,

    @ConfigField("data")
    var result: T,
) : Serializable
