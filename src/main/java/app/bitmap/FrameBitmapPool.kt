package app.bitmap

import android.graphics.Bitmap
import android.util.Size
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool

/**
 * Frame bitmaps of the segment renderers come from one shared pool and go back to it once a
 * frame is written, so a long export does not allocate a new full-size bitmap per frame.
 */
object FrameBitmapPool {

    private const val MAX_SIZE_BYTES = 64L * 1024 * 1024

    /** get(width, height, config) returns a pooled bitmap (erased) or a new one. */
    @JvmStatic
    val bitmapPool: BitmapPool = LruBitmapPool(MAX_SIZE_BYTES)

    /** Returns a frame bitmap to the pool; the caller must not use it afterwards. */
    @JvmStatic
    fun release(bitmap: Bitmap) {
        bitmapPool.put(bitmap)
    }

    /** A layer size (width to height) as a Size. */
    @JvmStatic
    fun toSize(size: Pair<Int, Int>): Size = Size(size.first, size.second)
}
