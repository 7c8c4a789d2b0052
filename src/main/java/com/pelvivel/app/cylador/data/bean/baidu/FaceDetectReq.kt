package com.pelvivel.app.cylador.data.bean.baidu

import serialization.ConfigField

data class FaceDetectReq(val image: String) {
    @ConfigField("image_type")
    var imageType: String = "BASE64"

    @ConfigField("face_field")
    val faceField: String = "gender"

    /**
     * Asks for up to 10 faces, with gender as the only face field.
     */
    @ConfigField("max_face_num")
    val maxFaceNum: Int = 10
}
