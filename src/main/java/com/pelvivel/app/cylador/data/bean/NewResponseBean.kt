package com.pelvivel.app.cylador.data.bean

import java.io.Serializable
import serialization.ConfigField

/**
 * API 请求的数据(新)
 */
data class NewResponseBean<T>(
    @ConfigField(value = "msg", alternate = ["message"])
    val message: NewMessage,
    @ConfigField(value = "result") var result: T
) : Serializable {


}
