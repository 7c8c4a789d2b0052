package app.cylador.render

import android.graphics.Bitmap
import app.util2.MediaFileUtils
import pg.i_2
import java.io.File

/**
 * Video-only source: getBitmap always returns null, and the size comes from the file.
 */
class VideoPathSource(videoPath: String) : UptimeIdItem() {

    // Key derived from the bytes of the path
    val videoKey = i_2.a_2.d(i_2.e, videoPath.toByteArray(), 0, 0, 3).o().k()
    val videoFile = File(videoPath)

    override fun getSize(): Pair<Int, Int> =
        MediaFileUtils.getVideoSize(videoFile)

    override fun getBitmap(): Bitmap? = null
}
