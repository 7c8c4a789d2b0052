package edit

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Bottom menu item: opens the mannequin panel (closing any other open panel), or closes it when it is open.
 */
class MenuMannequinClickListener(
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
            switchPanel(activity, activity.viewBinding().flMannequin)
        }
    }
}
