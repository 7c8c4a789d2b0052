/*
 * Receives the result of the auth SDK's environment check. Failures are only logged. Successes are
 * logged and parsed as a TokenRet, and when its code is "600024", a coroutine on the IO dispatcher
 * calls accelerateLoginPage with 5000 and PhoneLoginHelper2(1).
 */
package app.login2

import app.scope.CommonUtils
import app.security.PhoneLoginHelper2
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import phone.login.LoginUiConfig

class PhoneTokenResultListener : TokenResultListener {
    override fun onTokenFailed(s: String) {
        val pageListener = LoginUiConfig.pageListener
        PhoneLoginLog.logError("PhoneLoginHelper", "初始化时检查环境失败 checkEnvAvailable false：$s")
    }

    override fun onTokenSuccess(s: String) {
        val pageListener = LoginUiConfig.pageListener
        try {
            PhoneLoginLog.log("初始化时检查环境成功 checkEnvAvailable true：$s")
            val tokenRet = TokenRet.fromJson(s)
            if ("600024" == tokenRet.code) {
                CommonUtils.createMainScope().launch(Dispatchers.IO) {
                    val pageListener = LoginUiConfig.pageListener
                    // authHelper is asserted non-null, so it must be set before a matching success
                    // arrives. A NullPointerException here is raised inside the launched
                    // coroutine, outside the surrounding catch.
                    LoginUiConfig.authHelper!!.accelerateLoginPage(
                        5000,
                        PhoneLoginHelper2(1)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
