package app.home2

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime

/**
 * The toolbar of TellaZaFragment: a tap, debounced like the VIP animations beside it, checks the
 * network again and shows the tabs or the no-network panel.
 */
class DebouncedClickListener(
    private val view: View,
    private val debounceMillis: Long,
    private val fragment: TellaZaFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.lastClickTime > debounceMillis || view is Checkable) {
            view.lastClickTime = currentTime
            fragment.updateNetworkState()
        }
    }
}
