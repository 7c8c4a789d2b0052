/*
 * Video sticker from a file path, with its matrix, display size and an optional, reassignable
 * duration pair. getSize reads the file's video size on every call, and getBitmap returns null.
 */
package app.cylador.render

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size
import app.util2.MediaFileUtils
import java.io.File

class StickerVideoSource(
    videoPath: String,
    val matrix: Matrix,
    val stickerSize: Size,
    var duration: Pair<Long, Long>?
) : UptimeIdItem() {
    val videoFile = File(videoPath)
    override fun getSize(): Pair<Int, Int> =
        MediaFileUtils.getVideoSize(videoFile)

    override fun getBitmap(): Bitmap? = null
}
