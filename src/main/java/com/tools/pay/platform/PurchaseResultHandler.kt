/*
 * Turns the outcome of a Huawei purchase into analytics events and PayCallback calls. A success
 * tracks one event and calls onPaySuccess. A failure that is not an IapApiException reports -1
 * with no message. An IapApiException reports its own status code, with a localized message for
 * the known codes and null otherwise, and each case tracks its own event name.
 */
package com.tools.pay.platform

import app.click.Analytics
import app.callback.PayCallback
import com.galberio.cylador.video.cutout.R
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import alipay.sign.PayManager

internal class PurchaseResultHandler(
    private val callback: PayCallback,
    private val type: Int
) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        result.onSuccess {
            Analytics.track("pay_hw_suc")
            callback.onPaySuccess()
        }.onFailure { throwable ->
            if (throwable !is IapApiException) {
                callback.onPayFailed(-1)
                return
            }
            val context = PayManager.context
            // 60000: cancelled by the user, 60051: product already owned, 60050: not signed in
            val (message, eventKey) = when (throwable.statusCode) {
                60000 -> {
                    context.getString(R.string.pay_sdk_failed_to_pay_user_cancel) to "pay_hw_cancel"
                }

                60051 -> {
                    // The price type given at construction is used only here, to choose between
                    // the subscription and product owned messages.
                    val resId = if (type == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                        R.string.pay_sdk_huawei_owned_sub
                    } else R.string.pay_sdk_huawei_owned
                    context.getString(resId) to "pay_hw_fail_owned"
                }

                60050 -> {
                    context.getString(R.string.pay_sdk_huawei_not_login) to "pay_hw_fail_not_login"
                }

                else -> {
                    // Unknown codes carry the code in the event name, so status 12345 is tracked
                    // as pay_hw_fail_12345 and reported with a null message.
                    null to "pay_hw_fail_${throwable.statusCode}"
                }
            }
            Analytics.track(eventKey)
            callback.onPayFailed(throwable.statusCode, message)
        }
    }
}
