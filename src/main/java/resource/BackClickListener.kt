package resource

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.resourcemanager.ResourceManagerActivity

/**
 * Back arrow of the resource manager: closes the screen.
 */
class BackClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: ResourceManagerActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            activity.finish()
        }
    }
}
