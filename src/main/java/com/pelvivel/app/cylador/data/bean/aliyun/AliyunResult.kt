package com.pelvivel.app.cylador.data.bean.aliyun

import serialization.ConfigField

/**
 * Generic wrapper pairing "RequestId" with the typed "Data" payload.
 */
data class AliyunResult<out T>(
    @ConfigField("RequestId")
    val requestId: String,
    @ConfigField("Data")
    val data: T
)
