package app.home2

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util2.lastClickTime
import app.util2.setLastClickTime

/**
 * Opens the system Wi-Fi settings, ignoring repeat clicks within intervalMillis of the last one
 * recorded on target. Used by MattFragment and HomeFragment for their no-network text.
 */
class WifiSettingsClickListener(private val target: View, private val intervalMillis: Long, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // The comparison is strict. With 300 ms, a click at 1000 lets 1301 through but not 1300.
        // Checkable targets are never throttled.
        if (now - target.lastClickTime > intervalMillis || target is Checkable) {
            target.lastClickTime = now
            // the click target is expected to be the no-network text
            target as TextView
            val wifiSettingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
            // Requires the fragment to be attached.
            fragment.startActivity(wifiSettingsIntent)
        }
    }
}
