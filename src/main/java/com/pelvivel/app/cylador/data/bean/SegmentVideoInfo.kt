/*
 * Describes a segmented video: its id, the source video path, a png thumbnail of the segmented
 * result, and the time range taken from the source. save writes it as Gson JSON to
 * "<baseFolder>/<videoId>/info", the file SegmentVideo reads back.
 */
package com.pelvivel.app.cylador.data.bean

import com.pelvivel.app.cylador.CylaDorApp
import app.util2.AppUtils
import okio.Buffer
import okio.sink
import app.api.ApiHolder
import java.io.File
import java.io.IOException

data class SegmentVideoInfo(
    val videoId: String,
    val videoPath: String,// 原视频地址
    val segmentPng: String,// 分割后视频缩略地址，png 图片
    val times: Pair<Long, Long>// 原视频中的时间范围
) {
    @Throws(IOException::class)
    fun save(baseFolder: String = AppUtils.getVideoSegmentDir(CylaDorApp.getInstance())) {
        val json = ApiHolder.gson.toJson(this)
        val buffer = Buffer()
        buffer.writeUtf8(json)
        // The videoId folder must already exist, otherwise opening the file sink fails. An
        // existing info file is overwritten.
        File("$baseFolder/$videoId", "info").sink().use {
            it.write(buffer, buffer.size)
        }
    }
}
