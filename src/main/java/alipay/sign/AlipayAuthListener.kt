/*
 * Handles an OpenAuthTask result: success with extras submits the auth_code to ThirdPartyLogin in
 * a main-thread coroutine tied to the activity, and anything else reports failure to the optional
 * callback.
 */
package alipay.sign

import android.app.Activity
import android.os.Bundle
import app.ipcheck.Logger
import com.alipay.sdk.app.OpenAuthTask
import com.galberio.cylador.video.cutout.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** 支付宝授权任务回调 —— 收到 auth_code 后提交服务端登录 */
class AlipayAuthListener(private val activity: Activity, private val callback: OrderListener?) : OpenAuthTask.Callback {
    override fun onResult(resultCode: Int, resultMsg: String?, extInfo: Bundle?) {
        Logger.log("alipay OpenAuthTask result code=$resultCode msg=$resultMsg bundle=$extInfo")
        if (resultCode == 9000 && extInfo != null) {
            // A missing auth_code is still submitted, as an empty string.
            val authCode = extInfo.getString("auth_code") ?: ""
            PayRepository.scopeOf(activity).launch(Dispatchers.Main) { ThirdPartyLogin.login(1, authCode, null, callback) }
        } else {
            // Passes the raw code on, so 9000 with null extras fails as 9000.
            callback?.onFailure(resultCode, "", PayManager.context.getString(R.string.pay_sdk_alipay_auth_fail))
        }
    }
}
