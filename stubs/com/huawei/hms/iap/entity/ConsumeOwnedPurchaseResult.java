// Stand-in for the Huawei IAP SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.iap.entity;

/** Returned type of IapClient.consumeOwnedPurchase; the app reads nothing from it. */
public class ConsumeOwnedPurchaseResult {
}
