// Stand-in for the Huawei Account SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.support.account.request;

/** What a sign-in asks for. The stand-in only records it; nothing is ever granted. */
public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false, false);

    final boolean authorizationCode;
    final boolean mobileNumber;

    AccountAuthParams(boolean authorizationCode, boolean mobileNumber) {
        this.authorizationCode = authorizationCode;
        this.mobileNumber = mobileNumber;
    }
}
