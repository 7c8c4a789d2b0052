package app.idphoto

import android.app.Activity
import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setLastClickTime

/**
 * Back button of the ID photo screens: closes the activity, ignoring repeated taps within
 * interval ms. Checkable views always pass.
 */
class DebouncedClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.setLastClickTime(now)
            activity.finish()
        }
    }
}
