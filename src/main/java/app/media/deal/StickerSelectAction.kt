package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

internal class StickerSelectAction(
    private val activity: MediaEditActivity
) : (StickerBean) -> Unit {

    override fun invoke(item: StickerBean) {
        val currentStickers = activity.binding.svDorleBex.getStickers()
        // Stickers are matched by createTime (the item's id). The first match wins, and with no match nothing is
        // refreshed.
        val selectedSticker = currentStickers.firstOrNull { it.createTime == item.id }

        if (selectedSticker != null) {
            val updatedStickers = activity.binding.svDorleBex.getStickers()
            MediaEditActivity.toggleStickerSelection(
                activity,
                selectedSticker,
                updatedStickers
            )

            // The adapter gets the list read before the selection update.
            activity.stickerAdapter?.bindStickers(currentStickers)
            activity.binding.svDorleBex.invalidate()
        }
    }
}
