/*
 * Handles clicks by reporting a modify click on the fragment and starting FenvaNixActivity,
 * ignoring repeats within debounceMillis.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity

class ClickDebounceListener(
    val view: View,
    val debounceMillis: Long,
    val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val time = System.currentTimeMillis()
        // Example: debounceMillis 500, last accepted click at 1000, a click at 1400 is dropped;
        // Checkable views always pass.
        if (time - view.lastClickTime > debounceMillis || view is Checkable) {
            view.lastClickTime = time
            fragment.run {
                reportModifyClick("change")
                FenvaNixActivity.start(requireActivity(), 1003, "xb")
            }
        }
    }
}
