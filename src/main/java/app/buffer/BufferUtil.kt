package app.buffer

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Direct buffers in the platform's native byte order, as GL calls and
 * Bitmap.copyPixelsFromBuffer expect them.
 */
object BufferUtil {

    /** A buffer of size bytes, at position 0 with its limit at its capacity. */
    @JvmStatic
    fun allocate(size: Int): ByteBuffer =
        ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())
}
