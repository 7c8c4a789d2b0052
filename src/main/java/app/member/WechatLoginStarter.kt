/*
 * Starts a WeChat login through the processor registered at key 0 and reports the outcome to a
 * LoadStateListener built on the activity's view model. When that lookup yields null, it logs the
 * problem and fails the listener with code -99 and a localized "not supported" message instead.
 */
package app.member

import alipay.sign.PayManager
import alipay.sign.ProcessorRegistry
import app.callback.LoginRequest
import app.ipcheck.Logger
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * 发起微信登录, 没有可用的登录通道时直接回调失败
 */
internal class WechatLoginStarter(private val activity: MemberActivity) :
    () -> Unit {

    override fun invoke() {
        val viewModel = activity.viewModel
        val callback = LoadStateListener(viewModel)
        val wxAppId = "YOUR_WECHAT_APP_ID"
        val request = LoginRequest(data = wxAppId)
        val processor = ProcessorRegistry.processors[0]
        if (processor == null) {
            Logger.log("not support login, payChannel=0")
            val message = PayManager.context.getString(R.string.pay_sdk_not_support_login)
            // The failure goes to the same listener the processor would use, so the view model
            // receives both outcomes through one path.
            callback.onFailure(-99, "", message)
        } else {
            processor.login(request, callback)
        }
    }
}
