package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class StickerSelectHandler(private val activity: MediaEditActivity) : Function2<Int, StickerBean, Unit> {
    override fun invoke(position: Int, stickerBean: StickerBean) {
        // The sticker is matched by the same mode and layer pair as in StickerFlagUpdater.
        val sticker = activity.binding.svDorleBex.getStickers()
            .firstOrNull { it.mode == stickerBean.stickerType && it.layer == stickerBean.nameNum }

        sticker?.let {
            val stickerView = activity.binding.svDorleBex
            stickerView.currentSticker = it
            stickerView.invalidate()
            // Every item is notified, with the selected position as payload, so each row can
            // refresh its selection state.
            activity.requireStickerAdapter().notifyItemRangeChanged(0, activity.requireStickerAdapter().itemCount, position)
        }
    }
}
