/*
 * Binds the subscription screen's user views to the payment manager's user info flow, handing each
 * emitted value to a UserInfoBindingCoroutine built from the same views.
 */
package app.pay.subscription

import android.widget.ImageView
import android.widget.TextView
import alipay.sign.PayManager
import com.tools.pay.ui.SubInfoActivity
import kotlinx.coroutines.flow.collectLatest

class UserInfoBinder(private val nameView: TextView,
                     private val avatarView: ImageView,
                     private val vipBadgeView: ImageView,
                     private val expireView: TextView,
                     private val activity: SubInfoActivity) {

    /**
     * Suspends while the flow is collected; collectLatest cancels an unfinished binding when a
     * newer value arrives.
     */
    suspend fun bind() {
        // Rebinds the views for every user info value the flow emits
        PayManager.userInfoFlow.collectLatest(
            UserInfoBindingCoroutine(nameView, avatarView, vipBadgeView, expireView, activity))
    }
}
