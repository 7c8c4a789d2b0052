package download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.security.MessageDigest;

/**
 * Device values that DeviceInfo puts in the report parameters.
 */
public final class DeviceIds {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getVendor(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getSdk(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDpi(Context context) {
        return String.valueOf(getDisplayMetrics(context).densityDpi);
    }

    /** MD5 of the first signing certificate, as 32 lower-case hex digits; null when unsigned. */
    public static String getSignature(PackageInfo info) throws Exception {
        if (info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The network operator code (MCC + MNC), empty without a SIM. */
    public static String getOp(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperator();
    }
}
