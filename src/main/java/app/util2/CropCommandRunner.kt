/*
 * Builds and starts an asynchronous FFmpeg command that crops a video to a rectangle, writing to a
 * target file after creating its parent directory.
 */
package app.util2

import android.graphics.Rect

import java.io.File

/**
 * 执行asyn
 */
class CropCommandRunner(
    private val targetFile: File,
    private val cropRect: Rect,
    private val sourceFile: File
) {

    suspend fun run(): Any? {
        val parentPath = targetFile.parent
        if (parentPath != null) {
            val parent = File(parentPath)
            if (!parent.exists()) parent.mkdirs()
        }
        // Width and height are rounded down to even numbers, e.g. 101x75 becomes 100x74, as
        // subsampled formats like yuv420p need even sizes.
        val frameW = cropRect.width() / 2 * 2
        val frameH = cropRect.height() / 2 * 2
        val frameX = cropRect.left
        val frameY = cropRect.top
        // -y overwrites an existing target; the crop filter takes width:height:x:y.
        val cmd = "-y -i \"" + sourceFile.path + "\" -vf crop=" + frameW + ":" + frameH + ":" + frameX + ":" + frameY + " \"" + targetFile + "\""
        return FFmpegHelper.executeAsync(cmd)
    }

}
