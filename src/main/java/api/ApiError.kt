package api

import serialization.ConfigField

/**
 * The "message" part of a pay API reply: code 200 means success.
 */
data class ApiError(
    @ConfigField("code") val code: Int = 0,
    @ConfigField("message") val message: String? = null,
    /** Business error code of a failed reply, e.g. "H3016" (login conflict), "H4041". */
    @ConfigField("errorCode") val errorCode: String? = null
) {
    val isSuccess: Boolean
        get() = code == 200
}
