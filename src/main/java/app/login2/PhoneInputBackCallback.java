/*
 * Handles back presses on the phone-input fragment: it logs the event, reports a close with
 * "sms_login" to any registered callback, and finishes the hosting activity.
 */
package app.login2;

import androidx.activity.OnBackPressedCallback;

import app.login3.LoginCallback;
import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag;

public final class PhoneInputBackCallback extends OnBackPressedCallback {
    public final PlPhoneInputFrag fragment;

    public PhoneInputBackCallback(PlPhoneInputFrag plPhoneInputFrag) {
        // Passing true enables the callback at construction, so it intercepts back presses at
        // once.
        super(true);
        this.fragment = plPhoneInputFrag;
    }

    @Override
    public void handleOnBackPressed() {
        PhoneLoginLog.INSTANCE.logError("PhoneLoginHelper", "inputPhone - handleOnBackPressed");
        LoginCallback callback = PhoneLoginHelper.INSTANCE.getPlCallback();
        if (callback != null) {
            callback.onClose("sms_login");
        }
        this.fragment.requireActivity().finish();
    }
}
