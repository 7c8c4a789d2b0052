/*
 * Static device facts read once at class load: model, brand, SDK level and the default locale's
 * language, plus fixed platform and key strings. language is not re-read, so a later locale change
 * is not reflected.
 */
package app.util2;

import android.os.Build;

import java.util.Locale;

public final class DeviceInfo {
    public static final String model = Build.MODEL;
    public static final String brand = Build.BRAND;
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final String language = Locale.getDefault().getLanguage();

    public static final String PLATFORM = "android";
    public static final String ANDROID_ID_KEY = "android_id";

    /** The hardware and build details that together tell one device from another. */
    public static String summary() {
        // The values are joined with no separators. Different field values can therefore give the
        // same string: "ab"+"c" and "a"+"bc" both yield "abc".
        return Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT + Build.FINGERPRINT;
    }
}
