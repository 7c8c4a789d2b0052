/*
 * Holds a video merge job's id, its status text, and an optional result string.
 */
package com.pelvivel.app.cylador.data.bean.aliyun

import com.google.gson.annotations.SerializedName

data class VideoMergeGetRsp(
    @SerializedName("Status")
    val status: String,
    @SerializedName("JobId")
    val jobId: String,
    @SerializedName("Result")
    val result: String?
)
