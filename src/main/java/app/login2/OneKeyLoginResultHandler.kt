/*
 * Handles a one-key login result by casting the payload to OneKeyLoginResultBean and branching on
 * its message code. A code of 200 reports success to PhoneLoginHelper.mPlCallback. Any other code
 * reports failure with that code. A missing bean, message or code is reported as a network error.
 * Both failure paths open PlNoteLoginActivity, and every path closes the login page through
 * LoginUiConfig.authHelper.
 */
package app.login2

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import phone.login.LoginUiConfig

class OneKeyLoginResultHandler(private val activity: Activity) : (Any?) -> Unit {
    override fun invoke(netData: Any?) {
        // A null payload passes this cast and ends in the network-error branch; a non-null payload
        // of another type throws ClassCastException.
        val oneKeyLoginResultBean = netData as OneKeyLoginResultBean?
        PhoneLoginLog.log("成功 = $oneKeyLoginResultBean} ")
        if (oneKeyLoginResultBean?.message?.code == 200) {
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess and refresh")
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
            LoginUiConfig.authHelper?.quitLoginPage()
        } else if (oneKeyLoginResultBean?.message?.code != null) {
            PhoneLoginLog.logDebug(
                "PhoneLoginHelper",
                "onTokenSuccess onSuccess fail ${oneKeyLoginResultBean?.message}"
            )
            PhoneLoginHelper.mPlCallback?.onLoginFailed(
                "one_key_login",
                "${oneKeyLoginResultBean?.message?.code}",
                "${oneKeyLoginResultBean?.message?.messageInfo}", ""
            )
            PlNoteLoginActivity.start(activity)
            LoginUiConfig.authHelper?.quitLoginPage()
        } else {
            //网络加载不到数据
            PhoneLoginLog.logDebug("PhoneLoginHelper", "onTokenSuccess onSuccess fail NET_ERR_CODE")
            PhoneLoginHelper.mPlCallback?.onLoginFailed(
                "one_key_login",
                "-1",
                "-1",
                "net_err"
            )
            PlNoteLoginActivity.start(activity)

            LoginUiConfig.authHelper?.quitLoginPage()

        }
    }
}
