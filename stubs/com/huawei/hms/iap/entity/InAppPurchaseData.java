// Stand-in for the Huawei IAP SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the fields the app uses from a purchase data JSON string. */
public class InAppPurchaseData {
    private final int kind;
    private final int purchaseState;
    private final String purchaseToken;

    public InAppPurchaseData(String purchaseData) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        this.kind = json.optInt("kind", -1);
        this.purchaseState = json.optInt("purchaseState", -1);
        this.purchaseToken = json.optString("purchaseToken", null);
    }

    public int getKind() {
        return kind;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
