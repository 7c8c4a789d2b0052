/*
 * Writes a bitmap as a PNG named by the current time in milliseconds inside a given directory,
 * creating the directory if absent and rescaling the bitmap to the requested size when needed.
 */
package app.util2

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream

class BitmapFileSaver(
    private val directory: String,
    private val width: Int,
    private val height: Int,
    private val bitmap: Bitmap
) {
    fun save(): File {
        val dir = File(directory)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // A zero width or height keeps the original size; otherwise scaling, with filtering,
        // happens only when the size differs.
        val finalBitmap = if (width == 0 || height == 0 || (bitmap.width == width && bitmap.height == height)) {
            bitmap
        } else {
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        }

        val targetFile = File(directory, "${System.currentTimeMillis()}.png")
        FileOutputStream(targetFile).use { out ->
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        return targetFile
    }
}
