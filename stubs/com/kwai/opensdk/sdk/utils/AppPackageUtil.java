// Stand-in for the Kuaishou open SDK (not served by any registry): only the members this app calls.
package com.kwai.opensdk.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppPackageUtil {
    private AppPackageUtil() {
    }

    /** Asks the package manager whether the package is installed (and visible to this app). */
    public static boolean isAppPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
