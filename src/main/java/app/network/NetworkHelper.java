/*
 * Answers whether the device has a network through shared static state. Up to Android 9 it asks
 * connectivityManager, which nothing in this class assigns, for the active network. On later
 * versions it returns networkAvailable, which changes only when a registered NetworkStateCallback
 * receives events.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

public class NetworkHelper {
    public static ConnectivityManager connectivityManager;
    public static NetworkInfo networkInfo;
    /**
     * NetworkStateCallback is an inner class, so creating one needs an enclosing object such as
     * this instance.
     */
    public static NetworkHelper instance = new NetworkHelper();

    public static boolean networkAvailable = false; //根据NetworkCallBack来判断网络是否可用
    public static boolean wifiConnected = false; //根据NetworkCallBack来判断网络是不是WIFI

    public static boolean isNetworkConnected() {
        // P is API 28, so Android 9 and older take this branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            //小于Android 10的判断方式
            if(connectivityManager != null) {
                // With no manager the last cached networkInfo is reused, and if none was ever
                // cached the answer is false.
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } else {
            //android 10以上的判断当前网络是否可用的方式
            return networkAvailable;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            Log.d("base NetworkHelper", "网络连接了");
            networkAvailable = true;
        }
    
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Only validated networks update wifiConnected; other capability changes and lost
            // networks leave its last value.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                //有网络
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) { //WIFI
                    Log.d("base NetworkHelper", "wifi网络已连接");
                    wifiConnected = true;
                } else { //手机网络
                    Log.d("base NetworkHelper", "移动网络已连接");
                    wifiConnected = false;
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            Log.d("base NetworkHelper", "网络断开了");
            networkAvailable = false;
        }
    }
}
