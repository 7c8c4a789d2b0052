package app.network3

import com.google.gson.annotations.SerializedName

/**
 * 通用返回数据结构
 */
data class BaseModel<T>(
    /**
     * 请求成功状态，成功true
     */
    @SerializedName("success")
    val success: Boolean = false,
    /**
     * 接口状态码
     */
    @SerializedName("code")
    val code: Int = 0,
    /**
     * 接口响应提示信息
     */
    @SerializedName("info")
    val info: String? = "",

    /**
     * 接口响应提示信息
     */
    @SerializedName("msg", alternate = ["message"])
    val msg: String? = "",
    /**
     * 请求返回的数据
     */
    @SerializedName("data", alternate = ["result"])
    val data: T? = null,

    /**
     * 服务器时间
     */
    @SerializedName("time")
    val time: Long = 0L,
) {
}
