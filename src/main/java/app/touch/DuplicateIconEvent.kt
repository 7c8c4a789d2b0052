package app.touch

import android.view.MotionEvent
import app.sticker.DrawableSticker
import com.xiaopo.flying.sticker.StickerView

/**
 * Icon event that adds a copy of the current picture sticker on [stickerView], shifted a little so
 * both stay visible. The copy keeps the sticker's paths, number, type and flip.
 */
class DuplicateIconEvent(private val stickerView: StickerView) : StickerTouchListener {
    override fun onTouchDown(view: StickerView, event: MotionEvent) {}

    override fun onTouchMove(view: StickerView, event: MotionEvent) {}

    override fun onTouchUp(view: StickerView, event: MotionEvent) {
        val sticker = stickerView.currentSticker as? DrawableSticker ?: return
        val copy = DrawableSticker(sticker.drawable, sticker.mode).apply {
            matrix.set(sticker.matrix)
            matrix.postTranslate(OFFSET, OFFSET)
            flippedHorizontally = sticker.flippedHorizontally
            flippedVertically = sticker.flippedVertically
            data = sticker.data
            extraData = sticker.extraData
            layer = sticker.layer
        }
        stickerView.addSticker(copy)
    }

    private companion object {
        const val OFFSET = 30f
    }
}
