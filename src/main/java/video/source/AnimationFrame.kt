package video.source

import android.graphics.Bitmap

/**
 * One layer of a rendered frame: an id, its size in pixels (width to height) and, for still
 * layers, its bitmap (null for layers whose pixels come from a video or animation).
 */
interface AnimationFrame {
    fun getId(): Long

    fun getSize(): Pair<Int, Int>

    fun getBitmap(): Bitmap?
}
