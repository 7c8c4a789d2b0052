/*
 * Pairs a decoded frame bitmap with its display width and height; toString prints both fields in
 * the same form a generated data-class toString uses.
 */
package com.pelvivel.app.cylador.widget

import android.graphics.Bitmap

/**
 * 视频的展示帧
 */
data class VideoShowFrame(
    // 保存视频得到的图片
    val bitmap: Bitmap,
    // 视频帧的展示宽高
    val videoWH: Pair<Int, Int>,
) {
    override fun toString(): String {
        return buildString {
            append("VideoShowFrame(bitmap=")
            append(bitmap)
            append(", ")
            append("videoWH=")
            append(videoWH)
            append(")")
        }
    }
}
