package com.pelvivel.app.cylador.data.bean.aliyun

/**
 * Holds only a video URL and, unlike its siblings, has no SerializedName mapping.
 */
data class VideoResult(
    val videoUrl: String
)
