/*
 * Helpers for app-level values: a hex digest of a string, a check for whether a package is
 * installed, and the build channel from the app's manifest meta-data. The two static fields cache
 * version values that other classes fill in and read.
 */
package alipay.sign;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppUtils {

    /**
     * Filled once by the HeaderInterceptor constructor and shared by all later instances; it is
     * set to "" when the lookup fails, so the lookup is not retried.
     */
    public static String versionCode;

    public static String versionName;

    /**
     * Hashes the string's default-charset bytes with MessageDigest and returns the digest as
     * lowercase hex, two characters per byte; returns "" if the algorithm is not available.
     */
    public static String md5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(content.getBytes());
            byte[] res = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte aRes : res) {
                // OR-ing with 0xffffff00 forces an eight-digit hex string, so substring(6) keeps
                // exactly two digits with a leading zero, e.g. byte 0x0a gives "ffffff0a", which
                // becomes "0a".
                builder.append(Integer.toHexString(aRes & 0xff | 0xffffff00).substring(6));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns true only when the PackageManager finds the package; NameNotFoundException leaves
     * packageInfo null and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Any exception, including one from null meta-data, is caught and turns into "", so callers
     * never get null here.
     */
    public static String getChannel(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("app.build.channel", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
