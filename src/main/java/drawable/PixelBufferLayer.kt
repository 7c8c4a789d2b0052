/*
 * Turns a frame cache's raw pixel buffer into a bitmap and draws it through a matrix, resampling
 * it to a target size first when needed. The bitmaps, canvases and scale are all built once, at
 * construction, from the cache's dimensions and the optional pair and size. Each draw clears the
 * source bitmap, refills it from the cache's buffer, scales it into the second bitmap when the
 * scale is not 1, then draws the result. close releases both bitmaps.
 */
package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.util.Size

import java.nio.Buffer

import app.buffer.BufferUtil
import app.drawing2.PaintLayer
import app.frame.FrameCache

class PixelBufferLayer(val source: FrameCache?,
                       val matrix: Matrix?,
                       p: Pair<Int, Int>?,
                       si: Size?
) : PaintLayer() {

    /**
     * Sized to the cache's width and height at construction; a later size change in the cache is
     * not picked up.
     */
    val sourceBitmap: Bitmap?   = source?.let {
        Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    }
    val sourceCanvas: Canvas?   = sourceBitmap?.let { Canvas(it) }
    val scaledBitmap: Bitmap?   = si?.let {
        Bitmap.createBitmap(si.width, si.height, Bitmap.Config.ARGB_8888)
    }
    val scaledCanvas: Canvas?   = scaledBitmap?.let { Canvas(it) }
    /**
     * Target width divided by p.first, and null when either si or p is null; for example, a target
     * width of 540 with p.first 1080 gives 0.5.
     */
    val scale: Float?           = si?.let { _si ->
        p?.let { _p -> _si.width.toFloat() / _p.first }
    }
    val scaleMatrix: Matrix?    = scale?.let { s -> Matrix().apply { setScale(s, s) } }

    /**
     * The isRecycled checks make a second close call do nothing further.
     */
    override fun close() {
        sourceBitmap?.takeIf { it.isRecycled == false }?.let { it.recycle() }
        scaledBitmap?.takeIf { it.isRecycled == false }?.let { it.recycle() }
    }

    override fun draw(canvas: Canvas) {
        source?.let { _src ->

            //clear canvas
            sourceCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            //draw source
            val temp = sourceBitmap!!
            // The bytes are copied into a fresh buffer, and the flip makes reading start at
            // position 0 and stop after the copied bytes.
            val dat = source.buffer.toByteArray()
            val arr = BufferUtil.allocate(dat.size)
            arr.put(dat)
            (arr as Buffer).flip()

            temp.copyPixelsFromBuffer(arr)

            // Any scale other than exactly 1 first resamples into scaledBitmap through
            // scaleMatrix, and only that result is placed by matrix.
            if (scale != 1.0f) {
                scaledCanvas!!.drawBitmap(temp, scaleMatrix!!, paint)
                canvas.drawBitmap(scaledBitmap!!, matrix!!, paint)
            } else {
                canvas.drawBitmap(temp, matrix!!, paint)
            }
        }
    }
}
