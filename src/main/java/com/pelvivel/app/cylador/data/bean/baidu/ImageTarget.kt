/*
 * Target image for the request below, sent as Base64 unless another image_type is passed.
 */
package com.pelvivel.app.cylador.data.bean.baidu

import com.google.gson.annotations.SerializedName

data class ImageTarget(@SerializedName("image") val image: String,
                       @SerializedName("image_type") val imageType: String = "BASE64")
