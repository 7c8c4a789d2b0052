// Stand-in for the Huawei Account SDK (not served by any registry): only the members this app calls.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.CompletedTask;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

/**
 * Huawei sign-in is not available here. silentSignIn fails with a plain exception (not an
 * ApiException), which the app treats as "cannot sign in" instead of opening a sign-in page that
 * no activity could serve; a sign-in result intent parses to a failed task with an ApiException.
 */
public final class AccountAuthManager {
    static final String NOT_AVAILABLE = "Huawei account sign-in is not available in this build";

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                return CompletedTask.failure(new UnsupportedOperationException(NOT_AVAILABLE));
            }

            @Override
            public Intent getSignInIntent() {
                // No activity answers this action; the app only asks for it after an ApiException,
                // which silentSignIn above never gives.
                return new Intent("com.huawei.hms.support.account.stub.SIGN_IN_NOT_AVAILABLE");
            }
        };
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return CompletedTask.failure(new ApiException(new Status(-1, NOT_AVAILABLE)));
    }
}
