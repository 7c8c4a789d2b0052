package api

import com.google.gson.annotations.SerializedName

/**
 * Reply of the pay API: a status [message] and the [data] payload.
 */
data class ApiResponse<T>(
    @SerializedName("message") val message: ApiError? = null,
    @SerializedName("data") val data: T? = null
) {
    val isSuccess: Boolean
        get() = message?.isSuccess == true
}
