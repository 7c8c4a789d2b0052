// Stand-in for the Xiaomi MiMo ad SDK (not served by any registry): only the members this app calls.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

/** No ad service here: init reports failure to its callback, so no MiMo ad is ever loaded. */
public final class MimoSdk {
    static final String NOT_AVAILABLE = "MiMo ads are not available in this build";

    /** Told whether init worked; the module adapter the app passes to init implements it. */
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private MimoSdk() {
    }

    public static void init(Context context, InitCallback callback) {
        if (callback != null) {
            callback.fail(-1, NOT_AVAILABLE);
        }
    }

    public static void setDebugOn(boolean debug) {
    }

    public static void setStagingOn(boolean staging) {
    }
}
