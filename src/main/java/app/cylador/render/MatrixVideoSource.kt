package app.cylador.render

import android.graphics.Bitmap
import android.graphics.Matrix
import app.util2.MediaFileUtils
import pg.i_2
import java.io.File

/**
 * Same as VideoPathSource, except that the matrix may be null.
 */
class MatrixVideoSource(
    videoPath: String,
    val matrix: Matrix?
) : UptimeIdItem() {

    // Key derived from the bytes of the path
    val videoKey = i_2.a_2.d(i_2.e, videoPath.toByteArray(), 0, 0, 3).o().k()
    val videoFile = File(videoPath)

    /**
     * Size comes from the file, whether or not a matrix is set.
     */
    override fun getSize(): Pair<Int, Int> =
        MediaFileUtils.getVideoSize(videoFile)

    override fun getBitmap(): Bitmap? = null
}
