package app.buffer

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Direct buffers in the platform's native byte order, as GL calls and
 * Bitmap.copyPixelsFromBuffer expect them.
 */
object BufferUtil {

    /** A buffer of size bytes, at position 0 with its limit at its capacity. */
    @JvmStatic
    fun allocate(size: Int): ByteBuffer =
        ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())

    /** A buffer of count floats (4 bytes each), for example 4 * 2 for four 2D vertices. */
    @JvmStatic
    fun createFloatBuffer(count: Int): FloatBuffer =
        allocate(count * 4).asFloatBuffer()
}
