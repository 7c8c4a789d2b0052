package edit

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Arrow over the bottom panels: opens or closes the panel the arrow points at.
 */
class HidePanelClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            // The arrow's tag holds the id of the panel that was open or closed last.
            activity.togglePanel(activity.viewBinding().ivPanelArrow.tag as Int)
        }
    }
}
