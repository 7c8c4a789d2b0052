/*
 * Payment-failure callback that ignores the message and code it receives and always shows the
 * fixed vip_open_fail_tip toast.
 */
package app.member

import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * 支付失败回调: 提示开通失败
 */
internal class VipOpenFailHandler(private val activity: MemberActivity) :
    (String, Int) -> Unit {

    override fun invoke(msg: String, code: Int) {
        showToast(activity, R.string.vip_open_fail_tip)
    }
}
