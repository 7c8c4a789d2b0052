// Stand-in for the Huawei Account SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.support.account.result;

/** A signed-in Huawei account. Never produced by the stand-in: sign-in always fails. */
public class AuthAccount {
    private String authorizationCode;

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
