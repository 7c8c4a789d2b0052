package com.pelvivel.app.cylador.data.bean

/**
 * One HTTP header that the upload to [GetUploadInfo.url] must carry.
 */
data class GetUploadInfoHeader(
    val key: String,
    val value: String,
)
