package api

import com.google.gson.annotations.SerializedName

/**
 * The "message" part of a pay API reply: code 200 means success.
 */
data class ApiError(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String? = null,
    /** Business error code of a failed reply, e.g. "H3016" (login conflict), "H4041". */
    @SerializedName("errorCode") val errorCode: String? = null
) {
    val isSuccess: Boolean
        get() = code == 200
}
