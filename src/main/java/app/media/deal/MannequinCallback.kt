/*
 * Connects the mannequin panel's listener interface to one MediaEditActivity, which is held for
 * the callback's lifetime, and forwards both events to it. A selection goes through the static
 * applyMannequin helper with the activity passed in explicitly.
 */
package app.media.deal

import app.mediaedit.MannequinPanelFragment
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class MannequinCallback(private val activity: MediaEditActivity) : MannequinPanelFragment.MannequinPanelListener {
    /**
     * Cancelling only closes the mannequin panel. Selection applies the chosen mannequin.
     */
    override fun onCancel() {
        activity.toggleMannequinPanel()
    }

    override fun onMannequinSelected(mannequinBean: MannequinBean) {
        MediaEditActivity.applyMannequin(activity, mannequinBean)
    }
}
