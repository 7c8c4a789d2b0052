// Stand-in for the Huawei IAP SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private String productId;
    private long microsPrice;
    private long subSpecialPriceMicros;

    public String getProductId() {
        return productId;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public long getSubSpecialPriceMicros() {
        return subSpecialPriceMicros;
    }
}
