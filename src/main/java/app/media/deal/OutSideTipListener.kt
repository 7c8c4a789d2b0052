/*
 * Sticker state listener that shows the edit activity's outside tip while a sticker is selected or
 * flipped, and hides it whenever the edit state changes.
 */
package app.media.deal

import app.sticker.Sticker
import app.sticker.StickerStateListener
import app.util2.setVisible
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class OutSideTipListener(private val activity: MediaEditActivity) : StickerStateListener {

    override fun onSelectionChanged(sticker: Sticker?, displayed: Boolean) {
        activity.binding.tvOutSideTip.setVisible(displayed)
    }

    override fun onFlipChanged(sticker: Sticker?, flipped: Boolean) {
        activity.binding.tvOutSideTip.setVisible(flipped)
    }

    override fun onEditStateChanged(sticker: Sticker?, isIncoming: Boolean) {
        // Any edit state change hides the tip, whatever the incoming flag.
        activity.binding.tvOutSideTip.setVisible(false)
    }

}
