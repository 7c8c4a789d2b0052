package app.login2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Keeps NetworkStateMonitor.networkAvailable current on API 24+, where isConnected reads that
 * cached value. It registers itself for the default network when it is built.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final NetworkStateMonitor monitor;

    public NetworkStateCallback(NetworkStateMonitor monitor) {
        this.monitor = monitor;
        ConnectivityManager connectivityManager = monitor.connectivityManager;
        if (Build.VERSION.SDK_INT >= 24 && connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(this);
        }
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        monitor.networkAvailable = true;
    }

    @Override
    public void onLost(@NonNull Network network) {
        monitor.networkAvailable = monitor.isNetworkAvailable();
    }
}
