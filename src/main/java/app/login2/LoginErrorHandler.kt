package app.login2

import android.app.Activity
import phone.login.LoginUiConfig
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity

internal class LoginErrorHandler(private val activity: Activity) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        PhoneLoginHelper.mPlCallback?.onError("one_key_login", "-1", "-1", "net_err")
        PhoneLoginLog.logInfo("" + err.message + " ")
        PlNoteLoginActivity.openLoginPage(activity, 4)
        LoginUiConfig.authHelper?.quitLoginPage()
    }
}
