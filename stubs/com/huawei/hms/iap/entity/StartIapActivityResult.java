// Stand-in for the Huawei IAP SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.iap.entity;

import android.app.Activity;

/** Never produced by the stand-in: startIapActivity always fails, so there is no page to open. */
public class StartIapActivityResult {
    public void startActivity(Activity activity) {
    }
}
