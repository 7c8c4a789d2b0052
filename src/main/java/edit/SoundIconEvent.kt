package edit

import android.view.MotionEvent
import app.sticker.DrawableSticker2
import app.sticker.ToggleSticker
import app.touch.StickerTouchListener
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.xiaopo.flying.sticker.StickerView

/**
 * Sound icon of the current video sticker: switches its sound on or off when the icon is released,
 * shows the matching icon picture and updates the sticker list row.
 */
class SoundIconEvent(private val activity: MediaEditActivity) : StickerTouchListener {
    override fun onTouchDown(view: StickerView, event: MotionEvent) {}

    override fun onTouchMove(view: StickerView, event: MotionEvent) {}

    override fun onTouchUp(view: StickerView, event: MotionEvent) {
        val sticker = view.currentSticker as? DrawableSticker2 ?: return
        // A video sticker's locked flag is its sound switch.
        sticker.locked = !sticker.locked
        view.icons.filterIsInstance<ToggleSticker>().forEach { it.showingAlternate = sticker.locked }
        val adapter = activity.requireStickerAdapter()
        adapter.items.firstOrNull { it.id == sticker.createTime }?.let {
            it.isAudioEnable = sticker.locked
            adapter.notifyItemChanged(adapter.items.indexOf(it))
        }
        view.invalidate()
    }
}
