package od

import com.google.gson.annotations.SerializedName

/**
 * Data of GET /api/v1/client/strategy/ip/belong/black/area: whether the caller's IP lies in a
 * black-listed area. Null when the server left the field out.
 */
data class IpBlackAreaResult(
    @SerializedName("isBlackArea")
    val isBlackArea: Boolean? = null,
)
