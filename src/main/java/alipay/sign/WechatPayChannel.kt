/*
 * Implements the WeChat pay channel: login sends a SendAuth request, and pay fetches order
 * parameters from the server and then sends a PayReq. Both share one IWXAPI, created lazily and
 * registered with the first appId seen. The callbacks live in mutable fields so later handlers,
 * such as PendingCodeSubmitter, can reach them. pendingCallback is set before any check and
 * cleared on each early failure.
 */
package alipay.sign

import android.content.Context
import app.callback.LoginRequest
import app.callback.PayCallback
import app.callback.PayChannel
import app.callback.PayRequest
import app.ipcheck.Logger
import com.galberio.cylador.video.cutout.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.pay.net.Request
import kotlinx.coroutines.launch

object WechatPayChannel : PayChannel {

    /** 微信 API 句柄，按 appId 懒加载 */
    var wxApi: IWXAPI? = null
    /**
     * Assigned only after the server order and installation checks pass, so early failures never
     * overwrite a previous callback.
     */
    var payCallback: PayCallback? = null
    /**
     * Holds the login callback until PendingCodeSubmitter uses and clears it.
     */
    var pendingCallback: OrderListener? = null

    override fun getChannelType(): Int = 0

    override fun init(context: Context) {}

    override fun login(request: LoginRequest, callback: OrderListener?) {
        // A missing or non-String request.data is treated as an empty appId and fails with -99.
        val appId = request.data as? String ?: ""
        pendingCallback = callback
        if (appId.isEmpty()) {
            Logger.log("微信appId不能为空")
            pendingCallback?.onFailure(-99, "", PayManager.context.getString(R.string.pay_sdk_wechat_param_fail))
            pendingCallback = null
            return
        }
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(PayManager.context, appId, false)
            wxApi?.registerApp(appId)
        }
        // A null wxApi also counts as not installed, because the check compares against true.
        if (wxApi?.isWXAppInstalled != true) {
            pendingCallback?.onFailure(-10, "", PayManager.context.getString(R.string.pay_sdk_failed_not_install, PayManager.getChannelName(getChannelType())))
            pendingCallback = null
            return
        }
        pendingCallback?.onStart()
        wxApi?.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo"; state = "pay_auth" })
    }

    override fun pay(request: PayRequest, callback: PayCallback) {
        PayRepository.scopeOf(request.activity).launch {
            val payResponse = Request.pay(request.sku.productId ?: "", request.customData)
            // A null response or missing appId fails with -3 before any WeChat call.
            if (payResponse == null || payResponse.appId.isNullOrEmpty()) {
                callback.onPayFailed(-3)
                return@launch
            }
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(PayManager.context, payResponse.appId, false)
                wxApi?.registerApp(payResponse.appId)
            }
            if (wxApi == null || !wxApi!!.isWXAppInstalled) {
                callback.onPayFailed(-10)
                return@launch
            }
            payCallback = callback
            wxApi?.sendReq(PayReq().apply {
                appId = payResponse.appId
                partnerId = payResponse.partnerId
                prepayId = payResponse.prepayId
                packageValue = payResponse.packageValue
                nonceStr = payResponse.nonceStr
                timeStamp = payResponse.timeStamp
                sign = payResponse.sign
            })
        }
    }
}
