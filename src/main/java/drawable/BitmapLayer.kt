/*
 * Draws an optional bitmap onto a canvas with the inherited paint. It places the bitmap by the
 * given matrix, or at the canvas origin when there is no matrix, and skips a null or recycled
 * bitmap.
 */
package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import app.drawing2.PaintLayer

class BitmapLayer(val bitmap: Bitmap?,
                  val matrix: Matrix?
) : PaintLayer() {

    override fun draw(canvas: Canvas) {
        when  {
            bitmap != null && matrix != null && !bitmap!!.isRecycled -> canvas.drawBitmap(bitmap!!, matrix!!, paint)
            bitmap != null && matrix == null && !bitmap!!.isRecycled -> canvas.drawBitmap(bitmap!!, 0.0f, 0.0f, paint)
        }
    }
}
