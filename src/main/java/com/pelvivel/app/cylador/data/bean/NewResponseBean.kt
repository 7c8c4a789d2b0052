package com.pelvivel.app.cylador.data.bean

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * API 请求的数据(新)
 */
data class NewResponseBean<T>(
    @SerializedName(value = "msg", alternate = ["message"])
    val message: NewMessage,
    @SerializedName(value = "result") var result: T
) : Serializable {


}
