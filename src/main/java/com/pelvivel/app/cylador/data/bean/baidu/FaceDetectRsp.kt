/*
 * Detection response holding the face count and face list, read from the face_num and face_list
 * keys.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import com.google.gson.annotations.SerializedName

data class FaceDetectRsp(@SerializedName("face_num") val faceNum: Int,
                         @SerializedName("face_list") val faceList: List<FaceInfo>)
