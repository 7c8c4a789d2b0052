package app.media.deal

import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * After the menu added an empty text sticker (which became the current one): asks for its text.
 */
class DealClickAction(private val activity: MediaEditActivity) : Runnable {
    override fun run() {
        MediaEditActivity.showTextInputDialog(activity, "", false)
    }
}
