package com.pelvivel.app.cylador.data.bean.baidu

import serialization.ConfigField

/**
 * imageType defaults to BASE64, so image is sent as Base64 text.
 */
data class ImageTarget(@ConfigField("image") val image: String,
                       @ConfigField("image_type") val imageType: String = "BASE64")
