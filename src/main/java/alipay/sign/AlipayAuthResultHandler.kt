/*
 * Dispatches an AuthResult by its string status: status 9000 with result code 200 and a non-empty
 * auth code submits a login, and every other case reports a failure code and message to the
 * optional callback.
 */
package alipay.sign

import com.galberio.cylador.video.cutout.R
import od.AuthResult

/** 支付宝授权结果处理 —— 按结果码分发到回调或登录流程 */
class AlipayAuthResultHandler(private val authResult: AuthResult, private val callback: OrderListener?) {

    suspend fun handle() {
        when (authResult.resultStatus) {
            "9000" -> {
                val authCode = authResult.authCode ?: ""
                if (authResult.resultCode == "200" && authCode.isNotEmpty()) {
                    ThirdPartyLogin.login(1, authCode, null, callback)
                } else {
                    // A non-numeric resultCode, e.g. "ok", is reported as -1.
                    callback?.onFailure(authResult.resultCode.toIntOrNull() ?: -1, "", PayManager.context.getString(R.string.pay_sdk_alipay_auth_fail))
                }
            }

            "6001" -> callback?.onFailure(-2, "", PayManager.context.getString(R.string.pay_sdk_alipay_auth_cancel))
            else -> callback?.onFailure(authResult.resultStatus.toIntOrNull() ?: -1, "", PayManager.context.getString(R.string.pay_sdk_alipay_auth_fail))
        }
    }
}
