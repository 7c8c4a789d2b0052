/*
 * Turns payment callbacks into caller results. On success it records analytics, marks the cached
 * user as VIP, hides the loading indicator, schedules a delayed user-info refresh and reports the
 * Sku. On failure it builds a readable message and passes it to PayManager.onPayFailed.
 */
package alipay.sign

import android.app.Activity
import app.callback.PayCallback
import app.click.Analytics
import app.click.AnalyticsUtils
import app.click.Analytics.PayStatsSettings
import app.scope.CommonUtils
import com.galberio.cylador.video.cutout.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import billing.Sku

class PaySuccessHandler(
    private val activity: Activity,
    private val onResult: ((Sku) -> Unit)?,
    private val order: Sku,
    private val onError: ((Sku, Int, String) -> Unit)?
) : PayCallback {

    override fun onPaySuccess() {
        val params = HashMap<String, Any>()
        val adHelper = Analytics.context
        // Analytics events are sent only when the analytics helper allows them for the configured
        // app key.
        if (AnalyticsUtils.isEventAllowed(adHelper, Analytics.config?.appKey)) {
            params["paymentAmount"] = 0.0
            // Only the first currency type is used. 1 maps to CNY and 2 to USD; any other value
            // leaves paymentCurrency unset.
            when (PayStatsSettings.currencyTypes[0]) {
                1 -> params["paymentCurrency"] = "CNY"
                2 -> params["paymentCurrency"] = "USD"
            }
            Analytics.track("pay_suc", params)
            Analytics.track("xh_paid", null, false)
        }
        // A null cached user stays null, because markedVip is called through a safe call.
        PayRepository.userFlow.value = PayRepository.userFlow.value?.markedVip()

        PayManager.hideLoading(activity)

        // The refresh runs one second later on a separate main-scope coroutine, so onResult below
        // fires before the refreshed user info arrives.
        CommonUtils.createMainScope().launch {
            delay(1000L)
            PayManager.fetchUserInfo()
        }

        onResult?.invoke(order)
    }

    override fun onPayFailed(errorCode: Int, errorMsg: String?) {
        // A non-null errorMsg from the platform always wins. Only when it is null is a message
        // derived from the code. For example, -10 gives the not-installed text with the channel
        // name for order.payType, and -2 gives the user-cancel text.
        val msg = errorMsg ?: if (errorCode == -10) {
            PayManager.context.getString(
                R.string.pay_sdk_failed_not_install,
                PayManager.getChannelName(order.payType)
            )
        } else {
            PayManager.context.getString(
                when (errorCode) {
                    -4 -> R.string.pay_sdk_failed_to_sign
                    -3 -> R.string.pay_sdk_failed_to_pay_no_order
                    -2 -> R.string.pay_sdk_failed_to_pay_user_cancel
                    else -> R.string.pay_sdk_failed_to_pay
                }
            )
        }
        PayManager.onPayFailed(activity, order, errorCode, msg, onError)
    }
}
