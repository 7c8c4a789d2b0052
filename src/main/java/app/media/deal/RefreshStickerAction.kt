/*
 * After a style change, re-renders the text sticker being edited, if there is one, and then
 * redraws the sticker view.
 */
package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

internal class RefreshStickerAction(
    private val activity: MediaEditActivity
) : (Long) -> Unit {

    override fun invoke(timestamp: Long) {
        val currentSticker = activity.currentTextSticker
        if (currentSticker != null) {
            currentSticker.render()
        }
        activity.binding.svDorleBex.invalidate()
    }
}
