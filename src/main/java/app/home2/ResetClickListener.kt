/*
 * On a throttled tap, clears the show-tips-first preference and then asks the fragment to refresh
 * its back-end status.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.prefs.AppPrefs
import app.util2.lastClickTime
import app.util2.setLastClickTime

class ResetClickListener(private val target: View, private val interval: Long, private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val clickTime = System.currentTimeMillis()
        if (clickTime - lastClickTime(target) > interval || target is Checkable) {
            target.lastClickTime = clickTime
            // target must be an ImageView; otherwise the cast throws and the preference stays
            // unchanged.
            val imageView = target as ImageView
            AppPrefs.isBackendMakeShowTipsFirst = false
            fragment.updateBackEndStatus()
        }
    }
}
