package edit

import android.view.View
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Opens [panel] after closing whichever other bottom panel is open; a tap on the open panel's menu
 * item closes it. The panels' tags hold their open state (see MediaEditActivity.togglePanel).
 */
internal fun switchPanel(activity: MediaEditActivity, panel: View) {
    val binding = activity.viewBinding()
    val panels = listOf(
        binding.flAddBackground, binding.clAddLocalBackground, binding.flMannequin,
        binding.flDynamicStickers, binding.flAddText, binding.flAddUser
    )
    for (other in panels) {
        if (other !== panel && other.tag == true) {
            activity.togglePanel(other.id)
        }
    }
    activity.togglePanel(panel.id)
}
