/*
 * Handles the close tap on the one-key login page: it reports onClose with "one_key_login" to any
 * registered callback, then leaves the page.
 */
package app.login2;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

public final class CloseLoginClickListener implements View.OnClickListener {
    public final LoginViewDelegate delegate;

    public CloseLoginClickListener(LoginViewDelegate loginViewDelegate) {
        this.delegate = loginViewDelegate;
    }

    @Override
    public final void onClick(View view) {
        if (PhoneLoginHelper.INSTANCE.getPlCallback() != null) {
            PhoneLoginHelper.INSTANCE.getPlCallback().onClose("one_key_login");
        }
        // This runs with or without a callback, so the page is quit either way.
        this.delegate.builder.mPhoneNumberAuthHelper.quitLoginPage();
    }
}
