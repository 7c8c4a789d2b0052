/*
 * Handles a completed payment: it refreshes user info, posts the paid sku with true to payResults,
 * then reports the success to two event reporters and fires analytics events picked by the sku
 * type.
 */
package app.member

import app.click.Analytics
import analytics.EventReporter
import analytics.UmengEventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import billing.Sku

class PaymentSuccessCoroutine(private val viewModel: MemberViewModel, private val payOrder: Sku) {
    suspend operator fun invoke() {
        // The user info flow is drained on the IO dispatcher and any error is swallowed, so the
        // result posting and reporting below still run after a failed refresh.
        viewModel.service.observeUserInfo().flowOn(Dispatchers.IO).catch { e -> }.collect()
        viewModel.payResults.postValue(payOrder to true)
        viewModel.payResults.clear()
        EventReporter.reportPayResult(viewModel.pageFrom, "", viewModel.memberType, payOrder.payType, "success")
        UmengEventReporter.reportPayResult(viewModel.pageFrom, "", viewModel.memberType, payOrder.payType, "success")

        // Types 0 and 1 have their own events and every other value takes the third branch; the
        // general pay event always follows when analytics is on.
        when (payOrder.type) {
            0 -> {
                if (Analytics.enabledAnalytics) {
                    Analytics.track("hx_vip_mon_suc", null, false)
                }
            }

            1 -> {
                if (Analytics.enabledAnalytics) {
                    Analytics.track("hx_vip_sea_suc", null, false)
                }
            }

            else -> {
                if (Analytics.enabledAnalytics) {
                    Analytics.track("hx_vip_year_suc", null, false)
                }
            }
        }
        if (Analytics.enabledAnalytics) {
            Analytics.track("hx_vip_pay_suc", null, false)
        }
    }
}
