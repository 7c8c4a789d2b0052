// Stand-in for the Douyin open SDK (not served by any registry): only the members this app calls.
package com.bytedance.sdk.open.aweme.common.model;

/** The Douyin app's answer to a request of this app: its kind (type), error code and message. */
public class BaseResp {
    public int errorCode;
    public String errorMsg;
    private final int type;

    public BaseResp(int type, int errorCode, String errorMsg) {
        this.type = type;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getType() {
        return type;
    }
}
