/*
 * Computes the tight bounding box of a bitmap's visible pixels by reading the alpha byte of every
 * pixel.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Rect

class BitmapBoundsFinder(private val bitmap: Bitmap) {
    fun findBounds(): Rect {
        val width = bitmap.width
        val height = bitmap.height
        // Starts inverted so the first visible pixel sets every edge; right and bottom are
        // exclusive, so a lone visible pixel at (3,5) yields Rect(3,5,4,6).
        val rect = Rect(width, height, -1, -1)

        for (y in 0 until height) {
            for (x in 0 until width) {
                val alpha = (bitmap.getPixel(x, y) shr 24) and 255
                if (alpha > 0) {
                    if (x < rect.left) rect.left = x
                    if (x >= rect.right) rect.right = x + 1
                    if (y < rect.top) rect.top = y
                    if (y >= rect.bottom) rect.bottom = y + 1
                }
            }
        }

        // If no pixel had nonzero alpha the rect stays inverted, so the full bitmap bounds are
        // returned instead.
        return if (rect.width() > 0 && rect.height() > 0) {
            rect
        } else {
            Rect(0, 0, width, height)
        }
    }
}
