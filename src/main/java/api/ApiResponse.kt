package api

import serialization.ConfigField

/**
 * Reply of the pay API: a status [message] and the [data] payload.
 */
data class ApiResponse<T>(
    @ConfigField("message") val message: ApiError? = null,
    @ConfigField("data") val data: T? = null
) {
    val isSuccess: Boolean
        get() = message?.isSuccess == true
}
