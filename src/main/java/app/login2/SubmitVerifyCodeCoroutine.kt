/*
 * Submits a phone number and SMS code to LoginApi.checkVerifyCode between showing and hiding the
 * fragment's loading state, and reports the outcome through PhoneLoginHelper.mPlCallback under
 * sms_login. A result with code 200 counts as success and closes the login page and its activity;
 * any other returned message reports that code and text, and a missing result reports net_err.
 */
package app.login2

import phone.login.LoginUiConfig
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import app.login3.LoginApi

internal class SubmitVerifyCodeCoroutine(
    private val frag: PlVerifyInputFrag,
    private val phone: String,
    private val code: String
) {

    suspend operator fun invoke() {
        frag.showLoading()
        val request = OneKeyLoginRequestBean()
        request.phoneNumber = phone
        request.verifyCode = code
        // The code is masked in the log; only the phone number is written.
        PhoneLoginLog.logError("PhoneLoginHelper", "submitVerify:${request.phoneNumber} -- ***")

        val result: OneKeyLoginResultBean? = run {
            try {
                // A null Retrofit or any thrown exception leaves result null, which selects the
                // net_err branch.
                val api: LoginApi? = PhoneLoginHelper.mRetrofit?.create(LoginApi::class.java)
                api?.checkVerifyCode(PhoneLoginHelper.params.appId, PhoneLoginHelper.params.appKey, "android", 8, request)
            } catch (e: Exception) {
                null
            }
        }
        // -100 is logged whenever the result or its message is null.
        PhoneLoginLog.logError("PhoneLoginHelper", "checkVerifyCode:${result?.message?.code ?: -100}")
        if (result?.message?.code == 200) {
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")
            try {
                LoginUiConfig.authHelper?.quitLoginPage()
                // Errors while closing, such as requireActivity on a detached fragment, are
                // ignored so hideLoading below still runs.
                frag.requireActivity().finish()
            } catch (e: Exception) {}
        } else if (result?.message != null) {
            // A null code or messageInfo is sent as the text null by toString.
            PhoneLoginHelper.mPlCallback?.onLoginFailed("sms_login", result?.message?.code.toString(), result?.message?.messageInfo.toString(), "")
        } else {
            PhoneLoginHelper.mPlCallback?.onLoginFailed("sms_login", "-1", "-1", "net_err")
        }
        frag.hideLoading()
    }
}
