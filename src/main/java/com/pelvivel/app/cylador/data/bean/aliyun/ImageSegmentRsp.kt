package com.pelvivel.app.cylador.data.bean.aliyun

import serialization.ConfigField

/**
 * Payload holding only the "ImageURL" string from the response.
 */
data class ImageSegmentRsp(
    @ConfigField("ImageURL")
    val imageURL: String
)
