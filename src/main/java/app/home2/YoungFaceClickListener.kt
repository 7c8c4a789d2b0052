package app.home2

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity

/**
 * Opens FenvaNixActivity with 1001 and "nq" after reporting "young"; taps inside debounceMillis
 * are dropped unless the view is Checkable.
 */
class YoungFaceClickListener(
    private val view: View,
    private val debounceMillis: Long,
    private val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within the debounce window; checkable views always pass
        if (now - view.lastClickTime() > debounceMillis || view is Checkable) {
            view.lastClickTime = now
            view as ImageView
            // Logged first, so the click counts even when requireActivity throws.
            fragment.reportModifyClick("young")
            FenvaNixActivity.start(fragment.requireActivity(), 1001, "nq")
        }
    }
}
