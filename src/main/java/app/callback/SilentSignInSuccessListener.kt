package app.callback

import alipay.sign.OrderListener
import alipay.sign.PayRepository
import android.app.Activity
import app.ipcheck.Logger
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.account.result.AuthAccount
import kotlinx.coroutines.launch

/**
 * Silent Huawei sign-in succeeded: the account's authorization code logs in to the pay server.
 */
class SilentSignInSuccessListener(private val activity: Activity, private val callback: OrderListener?) :
    OnSuccessListener<AuthAccount> {
    override fun onSuccess(account: AuthAccount) {
        Logger.log("huawei silentSignIn success")
        PayRepository.scopeOf(activity).launch {
            fetchAuthCode(account, callback)
        }
    }
}
