/*
 * Gson model of an image response with message, code and string data.
 */
package app.network3

import com.google.gson.annotations.SerializedName

data class ImageTransResponse(
    @SerializedName("msg")
    var msg: String? = null,
    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("data")
    var data: String? = null
) {

}
