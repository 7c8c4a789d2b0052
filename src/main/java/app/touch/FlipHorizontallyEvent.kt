package app.touch

import android.graphics.PointF
import android.view.MotionEvent
import com.xiaopo.flying.sticker.StickerView

/**
 * Icon event that mirrors the current sticker left to right about its centre when the icon is
 * released.
 */
class FlipHorizontallyEvent : StickerTouchListener {
    override fun onTouchDown(view: StickerView, event: MotionEvent) {}

    override fun onTouchMove(view: StickerView, event: MotionEvent) {}

    override fun onTouchUp(view: StickerView, event: MotionEvent) {
        val sticker = view.currentSticker ?: return
        val center = PointF()
        sticker.mapCenter(center, FloatArray(2), FloatArray(2))
        sticker.matrix.postScale(-1f, 1f, center.x, center.y)
        sticker.flippedHorizontally = !sticker.flippedHorizontally
        view.invalidate()
    }
}
