package resource

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.resourcemanager.ResourcePreviewActivity

/**
 * Close icon of the resource preview: leaves the preview.
 */
class CancelClickListener(
    private val view: View,
    private val limitMs: Long,
    private val activity: ResourcePreviewActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within limitMs of the last accepted one are dropped; Checkable views always pass.
        if (now - view.lastClickTime > limitMs || view is Checkable) {
            view.lastClickTime = now
            activity.finish()
        }
    }
}
