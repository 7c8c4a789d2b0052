/*
 * Shows the clResultChangeStickers layout and hides the sticker list clStickList on the activity's
 * binding.
 */
package app.media.deal

import app.util2.hide
import app.util2.show
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class ToggleStickerPanels(private val activity: MediaEditActivity) : Runnable {
    override fun run() {
        activity.binding.clResultChangeStickers.show()
        activity.binding.clStickList.hide()
    }
}
