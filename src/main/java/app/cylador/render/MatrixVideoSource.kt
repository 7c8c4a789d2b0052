/*
 * Video source from a file path with an optional matrix. videoKey is the hex MD5 of the path
 * bytes, so equal paths give equal keys; getSize reads the file on each call, and there is no
 * bitmap.
 */
package app.cylador.render

import android.graphics.Bitmap
import android.graphics.Matrix
import app.util2.MediaFileUtils
import okio.ByteString.Companion.toByteString
import java.io.File

class MatrixVideoSource(
    videoPath: String,
    val matrix: Matrix?
) : UptimeIdItem() {

    // Key derived from the bytes of the path
    val videoKey = videoPath.toByteArray().toByteString().md5().hex()
    val videoFile = File(videoPath)

    override fun getSize(): Pair<Int, Int> =
        MediaFileUtils.getVideoSize(videoFile)

    override fun getBitmap(): Bitmap? = null
}
