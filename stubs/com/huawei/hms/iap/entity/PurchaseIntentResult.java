// Stand-in for the Huawei IAP SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

/** Never produced by the stand-in: createPurchaseIntent always fails. */
public class PurchaseIntentResult {
    private Status status;

    public Status getStatus() {
        return status;
    }
}
