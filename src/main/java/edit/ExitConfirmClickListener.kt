package edit

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import androidx.appcompat.app.AlertDialog
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * "Leave" of the leave-editor dialog: closes the dialog and the editor.
 */
class ExitConfirmClickListener(
    private val view: View,
    private val interval: Long,
    private val dialog: AlertDialog,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            dialog.dismiss()
            activity.finish()
        }
    }
}
