package app.imageutil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

/**
 * Reads the EXIF orientation of a picked image and turns the decoded bitmap upright.
 */
object ImageRotator {

    /**
     * Rotation in degrees (0, 90, 180 or 270) recorded in the stream's EXIF data; 0 when the
     * stream is null or has no readable orientation.
     */
    @JvmStatic
    fun getOrientation(stream: InputStream?): Int {
        if (stream == null) return 0
        return try {
            ExifInterface(stream).rotationDegrees
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Rotation in degrees recorded in the EXIF data of the file at [path]; 0 when it cannot be
     * read.
     */
    @JvmStatic
    fun getOrientation(context: Context, path: String): Int {
        return try {
            ExifInterface(path).rotationDegrees
        } catch (e: Exception) {
            0
        }
    }

    /**
     * A copy of [bitmap] rotated clockwise by [degrees].
     */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
