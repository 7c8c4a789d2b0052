package com.pelvivel.app.cylador.data.bean.baidu

import serialization.ConfigField

/**
 * faceNum is read as sent and is not checked against faceList size.
 */
data class FaceDetectRsp(@ConfigField("face_num") val faceNum: Int,
                         @ConfigField("face_list") val faceList: List<FaceInfo>)
