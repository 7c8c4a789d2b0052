/*
 * One detected face with its token, location box, gender and probability; SerializedName maps the
 * snake_case keys.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import com.google.gson.annotations.SerializedName

data class FaceInfo(@SerializedName("face_token") val faceToken: String,
                    val location: FaceLocation,
                    val gender: Gender,
                    @SerializedName("face_probability") val faceProbability: Float)
