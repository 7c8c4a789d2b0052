/*
 * Optional host callbacks; PayManager runs showLoading and hideLoading instead of its own
 * LoadingDialog whenever they are set.
 */
package alipay.sign

import android.app.Activity
import android.widget.ImageView
import od.SubscriptionRecord

data class UIBridge(
    val loadAvatar: ((ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null,
    val navigator: ((String) -> Unit)? = null,
    val wxHandler: WxEventHandler? = null,
    val showRefundContact: ((Activity, SubscriptionRecord) -> Unit)? = null
)
