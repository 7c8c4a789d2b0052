/*
 * Holds one face image with its crop URL, selection flag, modify time and source type.
 */
package com.pelvivel.app.cylador.data.bean

data class FaceImage(
    val id: String,
    val imageUrl: String,
    var cropUrl: String = "",
    var select: Boolean = false,
    var modifyTime: Long = 0L,
    var sourceType: Int
)
