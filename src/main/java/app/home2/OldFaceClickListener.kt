/*
 * Handles taps on the old-face image. After passing the debounce check, it reports an "old" modify
 * click through the fragment. It then opens FenvaNixActivity from the fragment's activity with
 * 1002 and "bl".
 */
package app.home2

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity

class OldFaceClickListener(
    private val view: View,
    private val debounceMillis: Long,
    private val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within the debounce window; checkable views always pass
        if (now - view.lastClickTime() > debounceMillis || view is Checkable) {
            // The time is stamped before the work runs. With a 500 ms window, taps at 1000 and
            // 1300 give a gap of 300, so the second tap is dropped.
            view.lastClickTime = now
            // Throws ClassCastException if the view is not an ImageView, and the time has already
            // been stamped by then.
            view as ImageView
            fragment.reportModifyClick("old")
            FenvaNixActivity.start(fragment.requireActivity(), 1002, "bl")
        }
    }
}
