/*
 * Handles a vendor login's result for LoginFragment: onStart shows a loading overlay, and both
 * outcomes remove it first. Failure then toasts the third message argument, while success ignores
 * its data and runs onAuthorized.
 */
package app.login.ui

import alipay.sign.OrderListener
import app.util2.showToast
import od.PaySuccessData

class HuaweiLoginListener(fragment: LoginFragment, onAuthorized: () -> Unit) : OrderListener {

    private val fragment = fragment

    private val onAuthorized = onAuthorized

    override fun onFailure(code: Int, messageInfo: String, message: String) {
        fragment.removeLoadingView()
        fragment.showToast(message)
    }

    override fun onSuccess(purchaseResult: PaySuccessData?) {
        fragment.removeLoadingView()
        onAuthorized()
    }

    /**
     * 在登录页上添加一个loading视图
     */
    override fun onStart() {
        fragment.addHuaweiLoginLoadingView()
    }
}
