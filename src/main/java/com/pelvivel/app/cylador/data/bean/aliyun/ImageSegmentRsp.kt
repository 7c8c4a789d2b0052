package com.pelvivel.app.cylador.data.bean.aliyun

import json.ConfigField

/**
 * Payload holding only the "ImageURL" string from the response.
 */
data class ImageSegmentRsp(
    @ConfigField("ImageURL")
    val imageURL: String
)
