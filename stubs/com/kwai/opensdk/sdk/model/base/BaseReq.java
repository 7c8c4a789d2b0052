// Stand-in for the Kuaishou open SDK (not served by any registry): only the members this app calls.
package com.kwai.opensdk.sdk.model.base;

/** Common part of a share request sent with KwaiOpenAPI.sendReq. */
public abstract class BaseReq {
    private String sessionId;
    private String transaction;
    private String[] platformArray;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }

    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }
}
