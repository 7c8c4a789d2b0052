/*
 * Handles a failed silent Huawei sign-in. Only an ApiException starts interactive sign-in, and any
 * other exception is just logged. For an ApiException, the listener is stored in
 * HuaweiIap.authCallback, and then the account sign-in intent is launched through
 * ResolutionHelper. If that returns false, startActivityForResult is used instead. Results use
 * request code 61002.
 */
package app.callback

import alipay.sign.OrderListener
import android.app.Activity
import app.ipcheck.Logger
import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.service.AccountAuthService
import resolution.ResolutionHelper
import com.huawei.hmf.tasks.OnFailureListener

class SilentSignInFailureListener(private val callback: OrderListener?, private val authService: AccountAuthService, private val activity: Activity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Logger.log("huawei silentSignIn fail ($e)")
        if (e is ApiException) {
            Logger.log("start huawei login activity")
            // Stored before the sign-in screen opens, so it is set when its result returns.
            HuaweiIap.authCallback = callback
            val signInIntent = authService.signInIntent
            if (!ResolutionHelper.resolve(activity, signInIntent, null) { result ->
                    HuaweiIap.onActivityResult(activity, 61002, result.resultCode, result.data)
                }) {
                activity.startActivityForResult(signInIntent, 61002)
            }
        } else {
            Logger.log("fail exception can not login")
        }
    }
}
