/*
 * Reports whether the device has a usable network and what kind it is. One lazily created instance
 * reads the system ConnectivityManager. isNetworkAvailable and getNetWorkName query network
 * capabilities on API 23+ and NetworkInfo below that, while isConnected returns a cached flag on
 * API 24+.
 */
package app.login2;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStateMonitor {
    /**
     * Built once on first access under a lock, so all callers share one cached flag.
     */
    public static final Lazy<NetworkStateMonitor> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NetworkStateMonitor::new);
    /**
     * This is null when the service cannot be obtained, and each query then treats it as no
     * network.
     */
    public final ConnectivityManager connectivityManager = ContextCompat.getSystemService(
            PhoneLoginHelper.application, ConnectivityManager.class);
    /**
     * Field initializers run in declaration order, so this one sees connectivityManager already
     * set; placed above it, it would always compute false.
     */
    public boolean networkAvailable = isNetworkAvailable();

    public NetworkStateMonitor() {
        // The new callback receives this monitor and is not stored in a field here.
        new NetworkStateCallback(this);
    }

    public final boolean isNetworkAvailable() {
        boolean available = false;
        if (Build.VERSION.SDK_INT >= 23) {
            ConnectivityManager connectivityManager2 = this.connectivityManager;
            NetworkCapabilities networkCapabilities = connectivityManager2 == null ? null : connectivityManager2.getNetworkCapabilities(connectivityManager2.getActiveNetwork());
            if (networkCapabilities != null) {
                // Only the INTERNET capability is checked, so any active network declaring
                // internet access counts as available.
                available = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            return available;
        }
        ConnectivityManager connectivityManager3 = this.connectivityManager;
        NetworkInfo activeNetworkInfo = connectivityManager3 == null ? null : connectivityManager3.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            // This legacy path uses isAvailable, whereas the legacy path of getNetWorkName
            // requires isConnected.
            available = activeNetworkInfo.isAvailable();
        }
        return available;
    }

    /**
     * Kind of the active network for the login request headers: "wifi", "mobile", "ethernet",
     * "other", or "none" without a connection.
     */
    public final String getNetWorkName() {
        if (connectivityManager == null) {
            return "none";
        }
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities == null) {
                return "none";
            }
            // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports reports
            // "wifi".
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "wifi";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "mobile";
            }
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ethernet";
            }
            return "other";
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    // API 24+ uses the cached state, older versions query the system each time
    public final boolean isConnected() {
        return Build.VERSION.SDK_INT >= 24 ? networkAvailable : isNetworkAvailable();
    }
}
