package edit

import app.media.deal.StickerBean
import app.sticker.DrawableSticker2
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Sound button of a video row in the sticker list: switches that video sticker's sound on or off.
 * The row and the sticker are matched by the sticker's createTime.
 */
class StickerItemSoundListener(private val activity: MediaEditActivity) : (StickerBean) -> Unit {
    override fun invoke(item: StickerBean) {
        val sticker = activity.viewBinding().svDorleBex.stickers
            .firstOrNull { it.createTime == item.id } as? DrawableSticker2 ?: return
        // A video sticker's locked flag is its sound switch.
        sticker.locked = !sticker.locked
        item.isAudioEnable = sticker.locked
        val adapter = activity.requireStickerAdapter()
        adapter.notifyItemChanged(adapter.items.indexOf(item))
    }
}
