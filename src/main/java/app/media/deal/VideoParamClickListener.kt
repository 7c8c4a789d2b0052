/*
 * Debounced click handler that opens the video parameter dialog with the edit view model's current
 * preview size and frame rate, then stores the shown popup on the activity.
 */
package app.media.deal

import android.util.Size
import android.view.View
import android.widget.Checkable
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.deal.dialog.VideoParameterDialog
import com.google.android.material.button.MaterialButton
import com.lxj.xpopup.core.BasePopupView
import app.util2.lastClickTime

internal class VideoParamClickListener(
    private val view: View,
    private val debounceMillis: Long,
    private val activity: MediaEditActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // A click within debounceMillis of the last accepted one returns early, and Checkable
        // views always pass.
        if (now - view.lastClickTime > debounceMillis || view is Checkable) {
            view.lastClickTime = now
        } else {
            return
        }
        // This bare cast requires the view to be a MaterialButton; any other view throws
        // ClassCastException.
        view as MaterialButton
        val curSize: Size = activity.editViewModel().previewSize
        val frameRate: Int = activity.editViewModel().frameRate
        val popupView: BasePopupView = VideoParameterDialog(activity, curSize, frameRate)
        popupView.show()
        activity.popupView = popupView
    }
}
