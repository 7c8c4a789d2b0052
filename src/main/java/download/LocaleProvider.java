package download;

import android.content.Context;

import java.util.Locale;

/**
 * The locale DeviceInfo reports as "lc", e.g. zh_CN.
 */
public final class LocaleProvider {

    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toString();
    }
}
