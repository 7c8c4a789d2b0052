// Stand-in for the Huawei Ads SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.ads;

import android.content.Context;

/** No ad service here: init does nothing, so no Huawei ad is ever loaded. */
public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context, String appCode) {
    }
}
