package app.media.deal

import app.mediaedit.AddDynamicStickersFragment
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Closing shuts the editor and turns the filter panel off; a chosen mannequin goes straight to the
 * activity.
 */
internal class MediaEditCallback(
    private val activity: MediaEditActivity
) : AddDynamicStickersFragment.SelectionListener {

    override fun onCloseClick() {
        val activityInstance = activity
        activityInstance.closeEditor()
        MediaEditActivity.toggleFilterPanel(activity, false, null, 3)
    }

    override fun onMannequinSelected(dynamicStickers: MannequinBean) {
        MediaEditActivity.applyMannequin(activity, dynamicStickers)
    }
}
