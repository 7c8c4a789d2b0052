/*
 * Groups a URL, storage type, object name, header list and play URL into one value.
 */
package com.pelvivel.app.cylador.data.bean

data class GetUploadInfo(
    val url: String,
    val storageType: String,
    val objectName: String,
    val header: List<GetUploadInfoHeader>,
    val playUrl: String,
)
