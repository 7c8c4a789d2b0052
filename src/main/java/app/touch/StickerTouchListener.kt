package app.touch

import android.view.MotionEvent
import com.xiaopo.flying.sticker.StickerView

/**
 * Receives the touch events that a StickerView forwards to a sticker or a sticker icon: down,
 * every move, and up (or cancel).
 */
interface StickerTouchListener {
    fun onTouchDown(view: StickerView, event: MotionEvent)

    fun onTouchMove(view: StickerView, event: MotionEvent)

    fun onTouchUp(view: StickerView, event: MotionEvent)
}
