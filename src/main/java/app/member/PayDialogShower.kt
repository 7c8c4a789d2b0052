/*
 * Shows a WechatLoginDialog whose confirm action is a WechatLoginStarter for the same activity.
 * The Long argument is ignored, and the dialog's fragment tag is the current time in milliseconds.
 */
package app.member

import app.member2.WechatLoginDialog
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * 显示微信登录弹窗, 确认后发起微信登录
 */
internal class PayDialogShower(private val activity: MemberActivity) :
    (Long) -> Unit {

    override fun invoke(it: Long) {
        WechatLoginDialog().apply {
            onConfirm = WechatLoginStarter(this@PayDialogShower.activity)
        }.show(
            activity.supportFragmentManager, System.currentTimeMillis().toString()
        )
    }
}
