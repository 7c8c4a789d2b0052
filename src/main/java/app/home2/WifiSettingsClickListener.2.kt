package app.home2

import android.content.Intent
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util2.lastClickTime
import app.util2.setLastClickTime

/**
 * Opens the system Wi-Fi settings screen; taps inside debounceMillis of the last accepted one are
 * dropped unless the view is Checkable.
 */
class WifiSettingsClickListener(
    private val view: View,
    private val debounceMillis: Long,
    private val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within the debounce window; checkable views always pass
        if (now - view.lastClickTime() > debounceMillis || view is Checkable) {
            view.setLastClickTime(now)
            view as TextView
            // Same action string as Settings.ACTION_WIFI_SETTINGS; requires the fragment to be
            // attached.
            val intent = Intent("android.settings.WIFI_SETTINGS")
            fragment.startActivity(intent)
        }
    }
}
