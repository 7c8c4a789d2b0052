package app.image

import android.graphics.Bitmap

import app.frame.FrameCache
import app.video.VideoWriter

import java.io.File

/**
 * Encodes the bitmaps passed to [writeBitmap] into a video file; the recorder is
 * created with the size of the first bitmap.
 */
class ImageVideoWriter(
    val frameRate: Int,
    val outFile: File,
) : ImageEncoder {
    /**
     * Created on the first writeBitmap, and sized from that bitmap.
     */
    lateinit var imageVideoRecorder: VideoWriter

    /**
     * Requires at least one writeBitmap. Pending frames are drained before the file is closed.
     */
    override fun finish() {
        imageVideoRecorder.drainEncoder(true)
        imageVideoRecorder.close()
    }

    /**
     * Safe to call when no frame was written.
     */
    override fun close() {
        if (::imageVideoRecorder.isInitialized) imageVideoRecorder.close()
    }

    override fun writeMetadata(frameCache: FrameCache) {
    }

    override fun writeBitmap(bitmap: Bitmap) {
        if (!::imageVideoRecorder.isInitialized) {
            val width = bitmap.width
            val height = bitmap.height
            imageVideoRecorder = VideoWriter(width, height, frameRate, outFile)
        }
        imageVideoRecorder.drawFrame(bitmap)
    }
}
