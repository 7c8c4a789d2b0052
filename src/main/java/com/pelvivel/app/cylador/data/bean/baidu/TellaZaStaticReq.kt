/*
 * Request pairing an image template with an image target. The version defaults to 4.0, and alpha,
 * the weight, defaults to 0.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import com.google.gson.annotations.SerializedName

data class TellaZaStaticReq(@SerializedName("version") val version: String = "4.0",
                              @SerializedName("alpha") val alpha: Float = 0.0f,//为比重
                              @SerializedName("image_template") val imageTemplate: ImageTemplate,
                              @SerializedName("image_target") val imageTarget: ImageTarget)
