/*
 * Handles a one-key login error: reports failure with fixed net_err codes, logs the message (a
 * null message logs as "null"), opens PlNoteLoginActivity, then quits the authHelper login page.
 */
package app.login2

import android.app.Activity
import phone.login.LoginUiConfig
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity

internal class LoginErrorHandler(private val activity: Activity) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        PhoneLoginHelper.mPlCallback?.onLoginFailed("one_key_login", "-1", "-1", "net_err")
        PhoneLoginLog.log("" + err.message + " ")
        PlNoteLoginActivity.start(activity)
        LoginUiConfig.authHelper?.quitLoginPage()
    }
}
