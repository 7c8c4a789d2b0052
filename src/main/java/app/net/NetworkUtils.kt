package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * Connection state of the device's active network.
 */
@Suppress("DEPRECATION")
object NetworkUtils {

    /** True when the active network is connected and is Wi-Fi. */
    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        val info = activeNetworkInfo(context) ?: return false
        return info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /** True when there is a connected active network, of any kind. */
    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        return activeNetworkInfo(context)?.isConnected == true
    }

    private fun activeNetworkInfo(context: Context?): NetworkInfo? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo
    }
}
