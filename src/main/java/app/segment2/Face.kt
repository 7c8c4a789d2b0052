/*
 * Face data; label sits outside the constructor, so equals and copy ignore it.
 */
package app.segment2

import android.graphics.Rect

/**
 * 人脸
 */
data class Face(
    val age: Int? = null,
    val gender: String?,
    val boundingBox: Rect,
    var faceSize: Int = 0,
) {

    var label: String? = null

}
