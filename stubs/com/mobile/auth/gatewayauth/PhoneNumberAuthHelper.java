// Stand-in for the one-tap phone-number login SDK (not served by any registry): only the members this app calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-tap login through the mobile operator is not available here. The environment check, the
 * pre-fetch and every token request report failure to the listener that was set when they were
 * asked, posted to the main thread as the SDK answers asynchronously. The login page is never
 * shown, so the page settings are accepted and ignored.
 */
public class PhoneNumberAuthHelper {
    /** Result code of every failure reported by the stand-in. */
    static final String CODE_NOT_AVAILABLE = "-1";
    static final String MSG_NOT_AVAILABLE = "one-tap phone-number login is not available in this build";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private volatile TokenResultListener authListener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.authListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else if (listener != null) {
            instance.authListener = listener;
        }
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void checkEnvAvailable(int type) {
        postTokenFailed(authListener);
    }

    public void accelerateLoginPage(int timeout, final PreLoginResultListener listener) {
        if (listener == null) {
            return;
        }
        final String ret = failureJson();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed("", ret);
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        postTokenFailed(authListener);
    }

    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }

    public void hideLoginLoading() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void addPrivacyAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    private void postTokenFailed(final TokenResultListener listener) {
        if (listener == null) {
            return;
        }
        final String ret = failureJson();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(ret);
            }
        });
    }

    private static String failureJson() {
        try {
            return new JSONObject()
                    .put("code", CODE_NOT_AVAILABLE)
                    .put("msg", MSG_NOT_AVAILABLE)
                    .toString();
        } catch (JSONException e) {
            return "{\"code\":\"" + CODE_NOT_AVAILABLE + "\"}";
        }
    }
}
