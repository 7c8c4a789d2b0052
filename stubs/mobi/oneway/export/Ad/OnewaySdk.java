// Stand-in for the OneWay ad SDK (not served by any registry): only the members this app calls.
package mobi.oneway.export.Ad;

import android.content.Context;

/** No ad service here: configure does nothing, so no OneWay ad is ever loaded. */
public final class OnewaySdk {
    private OnewaySdk() {
    }

    public static void configure(Context context, String publishId) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
