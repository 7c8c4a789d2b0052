/*
 * Wraps an optional FrameCache message with an end flag. fromBitmap copies a bitmap's raw pixels,
 * size and timestamp into that message.
 */
package video.segment

import android.graphics.Bitmap
import com.google.protobuf.ByteString
import java.nio.ByteBuffer
import app.frame.FrameCache

data class FrameFactory(
    val frame: FrameCache?,
    val end: Boolean
) {
    companion object {
        fun fromBitmap(name: Int, positionUs: Long, bitmap: Bitmap): FrameFactory {
            val buffer = ByteBuffer.allocateDirect(bitmap.rowBytes * bitmap.height)
            bitmap.copyPixelsToBuffer(buffer)
            // The buffer is sized rowBytes × height, so a 100×50 ARGB_8888 bitmap gives 400 × 50 =
            // 20000 bytes. Rewinding after the copy lets copyFrom read from position 0.
            buffer.rewind()
            return FrameFactory(FrameCache.newBuilder().apply {
                this.name = name
                this.width = bitmap.width
                this.height = bitmap.height
                this.positionUs = positionUs
                this.buffer = ByteString.copyFrom(buffer)
            }.build(), false)
        }
    }

    override fun toString(): String = "FrameCacheWrapper(frame=$frame, end=$end)"
}
