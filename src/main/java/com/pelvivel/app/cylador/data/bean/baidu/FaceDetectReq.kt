/*
 * Face detection request for one Base64 image, with face_field fixed to gender and max_face_num to
 * 10.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import com.google.gson.annotations.SerializedName

data class FaceDetectReq(val image: String) {
    @SerializedName("image_type")
    var imageType: String = "BASE64"

    @SerializedName("face_field")
    val faceField: String = "gender"

    @SerializedName("max_face_num")
    val maxFaceNum: Int = 10
}
