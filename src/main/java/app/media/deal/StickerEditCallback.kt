package app.media.deal

import app.mediaedit.AddTextPanelFragment
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.xiaopo.flying.sticker.TextSticker

class StickerEditCallback(private val listener: MediaEditActivity) : AddTextPanelFragment.AddTextListener {
    override fun onFinish() {
        listener.currentTextSticker = null
        listener.toggleStickerPanel()
    }

    /**
     * Closing restores each sticker's saved style from textConfigs, looked up by its hashCode,
     * then redraws the view.
     */
    override fun onClose() {
        listener.currentTextSticker = null
        listener.binding.svDorleBex.stickers
            .filter { it.q() }
            .map {
                (it as TextSticker) to ((it.hashCode()).let { listener.textConfigs[it] })
            }
            .forEach { (text, style) ->
                if (style != null) {
                    text.z = style
                    text.y()
                }
            }
        listener.toggleStickerPanel()
        listener.binding.svDorleBex.invalidate()
    }

}
