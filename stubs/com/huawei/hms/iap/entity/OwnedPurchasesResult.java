// Stand-in for the Huawei IAP SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.iap.entity;

import java.util.ArrayList;
import java.util.List;

/** Owned purchases; the stand-in has none, so every list is empty. */
public class OwnedPurchasesResult {
    private final List<String> inAppPurchaseDataList = new ArrayList<>();
    private final List<String> inAppSignature = new ArrayList<>();
    private final List<String> placedInappPurchaseDataList = new ArrayList<>();
    private final List<String> placedInappSignatureList = new ArrayList<>();
    private final List<String> itemList = new ArrayList<>();

    public List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public List<String> getInAppSignature() {
        return inAppSignature;
    }

    public List<String> getPlacedInappPurchaseDataList() {
        return placedInappPurchaseDataList;
    }

    public List<String> getPlacedInappSignatureList() {
        return placedInappSignatureList;
    }

    public List<String> getItemList() {
        return itemList;
    }
}
