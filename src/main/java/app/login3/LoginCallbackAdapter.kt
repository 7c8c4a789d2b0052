package app.login3

/**
 * No-op defaults so subclasses override only the callbacks they need.
 */
open class LoginCallbackAdapter : LoginCallback {
    override fun onAgreementOpened(type: String) {}
    override fun onAgreementClosed(type: String) {}
    override fun onLoginStarted() {}
    override fun onLoginCancelled() {}
    override fun onLoginSuccess(type: String) {}
    override fun onLoginFailed(type: String) {}
    override fun onCodeResent() {}
}
