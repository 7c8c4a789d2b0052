package app.touch

import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import com.xiaopo.flying.sticker.StickerView
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * Icon event that scales and rotates the current sticker about its centre while the finger drags
 * the icon: the distance and angle from the centre to the finger, compared with those at touch
 * down, give the scale and the rotation.
 */
class ZoomIconEvent : StickerTouchListener {
    private val center = PointF()
    private val downMatrix = Matrix()
    private var downDistance = 0f
    private var downAngle = 0f

    override fun onTouchDown(view: StickerView, event: MotionEvent) {
        val sticker = view.currentSticker ?: return
        sticker.mapCenter(center, FloatArray(2), FloatArray(2))
        downMatrix.set(sticker.matrix)
        downDistance = hypot(event.x - center.x, event.y - center.y)
        downAngle = angle(event)
    }

    override fun onTouchMove(view: StickerView, event: MotionEvent) {
        val sticker = view.currentSticker ?: return
        if (downDistance <= 0f) return
        val scale = hypot(event.x - center.x, event.y - center.y) / downDistance
        sticker.matrix.set(downMatrix)
        sticker.matrix.postScale(scale, scale, center.x, center.y)
        sticker.matrix.postRotate(angle(event) - downAngle, center.x, center.y)
        view.invalidate()
    }

    override fun onTouchUp(view: StickerView, event: MotionEvent) {
        view.invalidate()
    }

    private fun angle(event: MotionEvent): Float =
        Math.toDegrees(atan2((event.y - center.y).toDouble(), (event.x - center.x).toDouble())).toFloat()
}
