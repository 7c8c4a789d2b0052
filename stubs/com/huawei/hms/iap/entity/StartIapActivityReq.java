// Stand-in for the Huawei IAP SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.iap.entity;

public class StartIapActivityReq {
    private int type;
    private String subscribeProductId;

    public void setType(int type) {
        this.type = type;
    }

    public void setSubscribeProductId(String subscribeProductId) {
        this.subscribeProductId = subscribeProductId;
    }
}
