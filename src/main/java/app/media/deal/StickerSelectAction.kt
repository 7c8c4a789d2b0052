package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

internal class StickerSelectAction(
    private val activity: MediaEditActivity
) : (StickerItem) -> Unit {

    override fun invoke(item: StickerItem) {
        val activityInstance = activity
        val bindingInstance = activityInstance.viewBinding()
        val currentStickers = bindingInstance.svDorleBex.getStickers()
        // Stickers are matched by createTime. The first match wins, and with no match nothing is
        // refreshed.
        val selectedSticker = currentStickers.firstOrNull { it.createTime == item.createTime }

        if (selectedSticker != null) {
            val updatedStickers = activityInstance.viewBinding().svDorleBex.getStickers()
            MediaEditActivity.updateTextSelection(
                activityInstance,
                selectedSticker,
                updatedStickers
            )

            // The adapter gets the list read before the selection update.
            activityInstance.stickerAdapter.submitStickers(currentStickers)
            activityInstance.viewBinding().svDorleBex.invalidate()
        }
    }
}
