// Stand-in for the Huawei IAP SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.iap;

import android.content.Context;

public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new UnavailableIapClient();
    }
}
