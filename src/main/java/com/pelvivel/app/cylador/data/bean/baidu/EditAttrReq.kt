/*
 * Request body for a face attribute edit. Setting faceLocation also serializes it to a JSON string
 * in location, and that string is what goes out under face_location.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import app.api.ApiHolder
import com.google.gson.annotations.SerializedName

data class EditAttrReq(val image: String,
                       var target: Int,
                       @SerializedName("action_type") val actionType: String) {
    //人脸所在图片的位置信息
    var faceLocation: FaceLocation? = null
        set(value) {
            field = value
            // Keeps location in step with faceLocation, so assigning location directly is
            // overwritten by the next faceLocation set.
            location = ApiHolder.defaultGson.toJson(value)
        }

    @SerializedName("face_location")
    var location: String? = null

    //BASE64:图片的base64值
    @SerializedName("image_type")
    var imageType: String = "BASE64"

    companion object {
        const val EDIT_ATTR_GENDER = "V2_GENDER"
        const val EDIT_ATTR_AGE = "V2_AGE"
    }
}
