/*
 * Fills the user section from one emitted user info value, where null is treated as a non-VIP user
 * with no name. The name, avatar and VIP state are set in that order: the name falls back when
 * empty, the avatar is loaded by the host's UI bridge on every value, and the badge and expiry
 * text depend on the VIP and lifetime flags.
 */
package app.pay.subscription

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import alipay.sign.PayManager
import com.galberio.cylador.video.cutout.R
import com.tools.pay.ui.SubInfoActivity
import od.PaySuccessData

class UserInfoBindingCoroutine(private val nameView: TextView,
                               private val avatarView: ImageView,
                               private val vipBadgeView: ImageView,
                               private val expireView: TextView,
                               private val activity: SubInfoActivity) : suspend (PaySuccessData?) -> Unit {
    override suspend fun invoke(userInfo: PaySuccessData?) {

        // Null info gives an empty name; an empty name falls back to defaultName.
        nameView.text = (userInfo?.run { name.ifEmpty { defaultName } } ?: "").run { "" + this }
        PayManager.config?.uiBridge?.loadAvatar?.invoke(avatarView)

        if (userInfo?.isVip == true) {
            if (vipBadgeView.visibility != View.VISIBLE)
                vipBadgeView.visibility = View.VISIBLE
            if (userInfo.isLifetime) {
                expireView.text = activity.getString(R.string.pay_sdk_whole_life_vip)
                expireView.setTextColor(ColorStateList.valueOf(Color.parseColor("")))
            } else {
                val prefix = activity.getString(R.string.pay_sdk_expire_date)
                // Only the part after the prefix, the expiry date, takes the colour span, which
                // runs from prefix.length to the string's end.
                expireView.text = SpannableString(StringBuilder().append(prefix).append("").append(userInfo.expireDate).toString()).apply { setSpan(ForegroundColorSpan(Color.parseColor("")), prefix.length, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
            }
        } else {
            if (vipBadgeView.visibility != View.GONE)
                vipBadgeView.visibility = View.GONE
            expireView.setText(R.string.pay_sdk_not_vip)
        }
    }


}
