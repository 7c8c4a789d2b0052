package com.pelvivel.app.cylador.data.bean.baidu

import serialization.ConfigField

/**
 * Only face_token and face_probability are renamed; other fields keep their own names.
 */
data class FaceInfo(@ConfigField("face_token") val faceToken: String,
                    val location: FaceLocation,
                    val gender: Gender,
                    @ConfigField("face_probability") val faceProbability: Float)
