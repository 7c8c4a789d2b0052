package com.pelvivel.app.cylador.data.bean.baidu

import com.google.gson.annotations.SerializedName

/**
 * 图片模板bean
 */
data class ImageTemplate constructor(@SerializedName("image")
                                     val image: String, // 图片的 Base64 编码
                                     @SerializedName("image_type")
                                     val imageType: String = "BASE64" //图片类型，默认 "BASE64"
)
