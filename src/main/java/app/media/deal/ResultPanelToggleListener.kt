/*
 * Debounced click handler that shows the result change-stickers panel and toggles the visibility
 * of the given view, which must be a ConstraintLayout.
 */
package app.media.deal

import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import app.util2.lastClickTime
import app.util2.setVisible

internal class ResultPanelToggleListener(
    private val view: View,
    private val debounceMillis: Long,
    private val activity: MediaEditActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // A click within debounceMillis of the last accepted one is dropped, and Checkable views
        // are never debounced; with 500 ms, a click 300 ms after the last one does nothing.
        if (now - view.lastClickTime > debounceMillis || view is Checkable) {
            view.lastClickTime = now
        } else {
            return
        }
        val backView = view as ConstraintLayout

        activity.binding.clResultChangeStickers.setVisible(true)
        backView.setVisible(!backView.isVisible)
    }


}
