/*
 * Pairs a detected face with its bitmap and a mutable selection flag that defaults to false.
 */
package app.face.crop

import android.graphics.Bitmap
import app.segment2.Face

data class FaceSelectBean(val face: Face, val bitmap: Bitmap, var select: Boolean = false)
