package edit

import android.view.MotionEvent
import app.touch.StickerTouchListener
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.xiaopo.flying.sticker.StickerView

/**
 * Delete icon of the current sticker: removes it when the icon is released, then refreshes the
 * resolution button (the removed sticker may have been the last video).
 */
class RemoveIconEvent(private val activity: MediaEditActivity) : StickerTouchListener {
    override fun onTouchDown(view: StickerView, event: MotionEvent) {}

    override fun onTouchMove(view: StickerView, event: MotionEvent) {}

    override fun onTouchUp(view: StickerView, event: MotionEvent) {
        val sticker = view.currentSticker ?: return
        view.remove(sticker)
        activity.updateResolutionButton()
    }
}
