package com.pelvivel.app.cylador.data.bean.aliyun

import serialization.ConfigField

/**
 * Status stays a raw string. Result is nullable and may be absent.
 */
data class VideoMergeGetRsp(
    @ConfigField("Status")
    val status: String,
    @ConfigField("JobId")
    val jobId: String,
    @ConfigField("Result")
    val result: String?
)
