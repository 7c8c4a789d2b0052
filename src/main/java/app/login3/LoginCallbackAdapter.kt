/*
 * Overrides LoginCallback members with empty bodies, so a subclass overrides only the events it
 * cares about and the rest do nothing.
 */
package app.login3

/**
 * The class is open but not abstract, so it can also be used directly as a callback that ignores
 * each event it overrides.
 */
open class LoginCallbackAdapter : LoginCallback {
    override fun onAuthPageShown() {}
    override fun onOneKeyFailed(code: String, msg: String) {}
    override fun onLoginSuccess(type: String) {}
    override fun onLoginFailed(type: String, code: String, reason: String, msg: String) {}
    override fun onCancel(type: String) {}
    override fun onClose(type: String) {}
    override fun onPageChanged(type: String) {}
    override fun onVerifyPageShow() {}
    override fun onSmsCodeSuccess() {}
    override fun onSmsCodeFailed(code: String, reason: String, msg: String) {}
    override fun onBottomButtonClick(type: String) {}
    override fun onAliLogin(type: String) {}
    override fun onAliResult(aliCode: String, aliMsg: String) {}
    override fun onHonorLogin(type: String) {}
    override fun onWeiXinLogin(type: String) {}
}
