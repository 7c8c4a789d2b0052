/*
 * Holds the image URL returned by an image segmentation response.
 */
package com.pelvivel.app.cylador.data.bean.aliyun

import com.google.gson.annotations.SerializedName

data class ImageSegmentRsp(
    @SerializedName("ImageURL")
    val imageURL: String
)
