/*
 * Reacts to a WeChat binding result. On success it toasts the bind-success string and sets
 * AppPrefs.isShowWechatBindDialog to true. On failure it toasts the exception's msg.
 */
package app.member

import app.prefs.AppPrefs
import app.util2.AppUtils2
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * 微信绑定回调: 成功提示/失败提示
 */
internal class WechatBindResultHandler(private val activity: MemberActivity) :
    (Pair<Boolean, MemberException?>) -> Unit {

    override fun invoke(it: Pair<Boolean, MemberException?>) {
        val first = it.first
        if (first) {
            showToast(
                activity, AppUtils2.getStringById(R.string.bind_wechat_success)
            )
            AppPrefs.isShowWechatBindDialog = true
        } else {
            val second = it.second
            // A failure with a null exception or a null msg shows no message at all.
            if (second != null) {
                val msg = second.msg
                if (msg != null) {
                    showToast(activity, msg)
                }
            }
        }
    }
}
