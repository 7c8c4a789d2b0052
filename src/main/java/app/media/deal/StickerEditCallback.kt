/*
 * Handles the text panel's finish and close events for the activity: both clear currentTextSticker
 * and toggle the panel, and close first restores each text sticker's saved style from textConfigs,
 * keyed by the sticker's hashCode.
 */
package app.media.deal

import app.mediaedit.AddTextPanelFragment
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import app.sticker.TextSticker2

class StickerEditCallback(private val listener: MediaEditActivity) : AddTextPanelFragment.AddTextListener {
    override fun onFinish() {
        listener.currentTextSticker = null
        listener.toggleTextPanel()
    }

    override fun onClose() {
        listener.currentTextSticker = null
        listener.binding.svDorleBex.stickers
            .filter { it.isText() }
            .map {
                (it as TextSticker2) to ((it.hashCode()).let { listener.textConfigs[it] })
            }
            .forEach { (text, style) ->
                if (style != null) {
                    text.style = style
                    // Each restored sticker is re-rendered, and the invalidate below redraws the
                    // sticker view once for all of them.
                    text.render()
                }
            }
        listener.toggleTextPanel()
        listener.binding.svDorleBex.invalidate()
    }

}
