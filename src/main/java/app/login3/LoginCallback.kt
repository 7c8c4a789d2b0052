package app.login3

/**
 * Events of the login pages. type is "one_key_login" or "sms_login", the page the event comes
 * from.
 */
interface LoginCallback {
    /** The one-key authorisation page is showing. */
    fun onAuthPageShown()

    /** The one-key environment failed before the page showed. */
    fun onOneKeyFailed(code: String, msg: String)

    fun onLoginSuccess(type: String)

    fun onLoginFailed(type: String, code: String, reason: String, msg: String)

    fun onCancel(type: String)

    fun onClose(type: String)

    /** The SMS login page opened; type is how it was opened. */
    fun onPageChanged(type: String)

    fun onVerifyPageShow()

    /** A verify code was sent. */
    fun onSmsCodeSuccess()

    fun onSmsCodeFailed(code: String, reason: String, msg: String)

    /** The Huawei button at the bottom of a login page. */
    fun onBottomButtonClick(type: String)

    fun onAliLogin(type: String)

    fun onAliResult(aliCode: String, aliMsg: String)

    fun onHonorLogin(type: String)

    fun onWeiXinLogin(type: String)
}
