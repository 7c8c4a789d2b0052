package com.pelvivel.app.cylador.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Shows a picture fitted to the view's centre and outlines the selected face's bounding box on it.
 * The box is given in the picture's pixel coordinates.
 */
class FaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * When false the view takes no touch events, so they pass to the views below.
     */
    var interactive = true

    private var source: Bitmap? = null
    private var boundingBox: Rect? = null

    // Maps picture pixels to view pixels (fit centre).
    private val drawMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val boxRect = RectF()

    fun setSource(bitmap: Bitmap?) {
        source = bitmap
        updateMatrix()
        invalidate()
    }

    fun setBoundingBox(box: Rect?) {
        boundingBox = box
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    private fun updateMatrix() {
        val bitmap = source ?: return
        drawMatrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = source ?: return
        if (bitmap.isRecycled) return
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint)
        val box = boundingBox ?: return
        boxRect.set(box)
        drawMatrix.mapRect(boxRect)
        canvas.drawRect(boxRect, boxPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!interactive) return false
        return super.onTouchEvent(event)
    }
}
