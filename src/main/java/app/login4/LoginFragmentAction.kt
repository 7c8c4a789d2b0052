/*
 * Marks the agreement view selected, then notifies the login callback, as a no-argument action.
 */
package app.login4

import com.callaren.phonelogin.login.HwLoginFrag

class LoginFragmentAction(private val fragment: HwLoginFrag) : Function0<Unit> {
    override fun invoke() {
        fragment.binding?.agreementView?.isSelected = true
        fragment.loginCallback?.onResult()
    }
}
