/*
 * Click listener that debounces clicks by a per-view timestamp and, on an accepted click, turns
 * off the first-show backend tips flag and hides the tips layout.
 */
package app.media.deal

import android.view.View
import android.widget.Checkable
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import app.prefs.AppPrefs
import app.util2.hide
import app.util2.lastClickTime

class DebouncedClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val last = view.lastClickTime
        // With an interval of 500, a last click at 1000 and now 1400, the gap of 400 is not over
        // 500, so the click is dropped unless the view is Checkable.
        val shouldClick = now - last > intervalMillis

        if (!shouldClick && view !is Checkable) {
            return
        }

        view.lastClickTime = now

        AppPrefs.isBackendMakeShowTipsFirst = false

        activity.binding.llBackEndTips.hide()
    }
}
