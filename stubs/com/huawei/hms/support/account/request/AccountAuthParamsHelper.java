// Stand-in for the Huawei Account SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean authorizationCode;
    private boolean mobileNumber;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        if (params != null) {
            authorizationCode = params.authorizationCode;
            mobileNumber = params.mobileNumber;
        }
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        authorizationCode = true;
        return this;
    }

    public AccountAuthParamsHelper setMobileNumber() {
        mobileNumber = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(authorizationCode, mobileNumber);
    }
}
