/*
 * Submits a code to ThirdPartyLogin with the stored WechatPayChannel callback, then clears it.
 */
package alipay.sign

/** 微信授权回调收到 code 后，用它向服务端提交登录 */
class PendingCodeSubmitter(private val code: String) {
    suspend fun submit() {
        ThirdPartyLogin.login(0, code, null, WechatPayChannel.pendingCallback)
        WechatPayChannel.pendingCallback = null
    }
}
