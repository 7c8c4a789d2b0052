package download;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageInfoUtils {

    private PackageInfoUtils() {
    }

    /**
     * versionName of the installed package, or "" when the package is not found or has none.
     */
    public static String getVersion(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null && packageInfo.versionName != null) {
                return packageInfo.versionName;
            }
        } catch (Exception e) {}
        return "";
    }
}
