package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class StickerFlagUpdater(private val activity: MediaEditActivity) :
    Function2<StickerBean, Boolean, Unit> {
    override fun invoke(stickerBean: StickerBean, isVisible: Boolean) {
        // Only the first sticker whose mode and layer match the bean's type and nameNum is
        // changed; with no match nothing happens.
        val sticker = activity.binding.svDorleBex.getStickers()
            .firstOrNull { it.mode == stickerBean.stickerType && it.layer == stickerBean.nameNum }

        sticker?.let {
            val stickerView = activity.binding.svDorleBex
            // Redraws only when the visibility actually changes.
            if (it.visible != isVisible) {
                it.visible = isVisible
                stickerView.invalidate()
            }
        }
    }
}
