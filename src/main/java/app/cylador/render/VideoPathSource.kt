/*
 * Plain video source from a path without a matrix. Its key is the hex MD5 of the path bytes, and
 * its size is read from the file on each call.
 */
package app.cylador.render

import android.graphics.Bitmap
import app.util2.MediaFileUtils
import okio.ByteString.Companion.toByteString
import java.io.File

class VideoPathSource(videoPath: String) : UptimeIdItem() {

    // Key derived from the bytes of the path
    val videoKey = videoPath.toByteArray().toByteString().md5().hex()
    val videoFile = File(videoPath)

    override fun getSize(): Pair<Int, Int> =
        MediaFileUtils.getVideoSize(videoFile)

    override fun getBitmap(): Bitmap? = null
}
