package app.media.deal

import app.mediaedit.AddDynamicStickersFragment
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Closing folds the dynamic sticker panel away; a chosen mannequin goes straight to the
 * activity.
 */
internal class MediaEditCallback(
    private val activity: MediaEditActivity
) : AddDynamicStickersFragment.SelectionListener {

    override fun onCloseClick() {
        activity.toggleDynamicStickerPanel(false)
    }

    override fun onMannequinSelected(dynamicStickers: MannequinBean) {
        MediaEditActivity.applyMannequin(activity, dynamicStickers)
    }
}
