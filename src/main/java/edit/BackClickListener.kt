package edit

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Back arrow of the editor.
 */
class BackClickListener(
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
            // Leaving goes through the same confirm dialog as the back key.
            activity.onBackPressed()
        }
    }
}
