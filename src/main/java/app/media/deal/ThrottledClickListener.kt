/*
 * Handles a click on a panel control after a time throttle. It closes the first open panel found
 * in a fixed order; when none is open, it toggles the panel named by the arrow's tag and shows the
 * down arrow. Each panel's open state is read from its container's tag.
 */
package app.media.deal

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

internal class ThrottledClickListener(
    private val view: View,
    private val minIntervalMillis: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // A click passes when more than minIntervalMillis have elapsed since the recorded time,
        // and always for Checkable views. With 500 ms and a prior click at 1000, a click at 1400
        // is dropped.
        if (currentTime - view.lastClickTime > minIntervalMillis || view is Checkable) {
            view.lastClickTime = currentTime

            // Close the first open panel; when none is open, handle the arrow menu
            val binding = activity.viewBinding()
            // Each tag must hold a Boolean; a null or other type throws. Only one panel closes per
            // click.
            if (binding.flAddBackground.tag as Boolean) {
                activity.toggleAddBgPanel()
                // The arrow for the panel just toggled is reset to its closed state.
                activity.updatePanelArrow(false, binding.flAddBackground.id)

            } else if (binding.clAddLocalBackground.tag as Boolean) {
                activity.toggleLocalBgPanel()
                activity.updatePanelArrow(false, binding.clAddLocalBackground.id)

            } else if (binding.flMannequin.tag as Boolean) {
                activity.toggleMannequinPanel()
                activity.updatePanelArrow(false, binding.flMannequin.id)

            } else if (binding.flDynamicStickers.tag as Boolean) {
                activity.toggleDynamicStickerPanel()
                activity.updatePanelArrow(false, binding.flDynamicStickers.id)

            } else if (binding.flAddText.tag as Boolean) {
                activity.toggleTextPanel()
                activity.updatePanelArrow(false, binding.flAddText.id)

            } else if (binding.flAddUser.tag as Boolean) {
                activity.toggleUserPanel()
                activity.updatePanelArrow(false, binding.flAddUser.id)

            } else {
                // ivPanelArrow.tag must hold an Int, or the cast throws.
                activity.togglePanel(binding.ivPanelArrow.tag as Int)
                binding.ivPanelArrow.setImageResource(R.drawable.ic_down)
            }
        }
    }
}
