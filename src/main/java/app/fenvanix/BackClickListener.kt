package app.fenvanix

import android.view.View
import android.widget.Checkable
import androidx.fragment.app.Fragment
import app.util2.lastClickTime

/**
 * Back arrow of the age and gender edit pages: closes the hosting FenvaNixActivity.
 */
class BackClickListener(
    private val view: View,
    private val interval: Long,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            fragment.activity?.finish()
        }
    }
}
