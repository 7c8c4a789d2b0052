/*
 * Handles the result of a membership purchase. On success it reports analytics events keyed by
 * payment channel and SKU type, then shows a toast and exits to the main screen. The isVip()
 * result at callback time picks between the "xd" tags, sent straight through Analytics.track, and
 * the "n_" tags, sent through trackEvent. On failure only the failure toast is shown.
 */
package app.member

import analytics.EventReporter
import app.click.Analytics
import app.click.AnalyticsUtils
import mapping.PairMaps
import billing.Sku
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * 开通会员结果回调: 成功时埋点, 提示开通结果, 成功后调用 exitToMain
 */
internal class VipOpenResultHandler(private val activity: MemberActivity) :
    (Pair<Sku, Boolean>) -> Unit {

    override fun invoke(it: Pair<Sku, Boolean>) {
        val sku = it.first
        val success = it.second
        if (success) {
            // Channel 0 maps to "wx", and every other channel value maps to "zfb".
            val channel = if (sku.channel == 0) "wx" else "zfb"
            // Types 0 to 5 map to short codes, and any other type becomes "unknow" in the
            // member-success report.
            val type = when (sku.type) {
                0 -> "y"
                1 -> "j"
                2 -> "m"
                3 -> "d"
                4 -> "zs"
                5 -> "w"
                else -> "unknow"
            }
            if (activity.viewModel.isVip()) {
                EventReporter.reportMemberSuccess(activity.funcFrom, "xd_d", channel, type)
                Analytics.track("xd_d")
                if (sku.channel == 0) {
                    Analytics.track("xd_wx_d")
                } else {
                    Analytics.track("xd_zfb_d")
                }
                // Builds one combined tag from the channel, the activity's vipLevel and the SKU
                // type. For example, channel 0, vipLevel 2 and type 1 give "xd_wx_m_j". Channel 0,
                // vipLevel 1 and type 9 give only "xd_wx", because unmatched values append
                // nothing.
                val xdReportTag = StringBuilder("xd")
                if (sku.channel == 0) {
                    xdReportTag.append("_wx")
                } else {
                    xdReportTag.append("_zfb")
                }
                when (activity.vipLevel) {
                    0 -> xdReportTag.append("_y")
                    2 -> xdReportTag.append("_m")
                }
                when (sku.type) {
                    0 -> xdReportTag.append("_y")
                    1 -> xdReportTag.append("_j")
                    2 -> xdReportTag.append("_m")
                    3 -> xdReportTag.append("_d")
                    4 -> xdReportTag.append("_zs")
                    5 -> xdReportTag.append("_w")
                }
                Analytics.track(xdReportTag.toString())
            } else {
                // The non-VIP path sends three trackEvent calls: one for the channel, one for the
                // channel with "fwl", and one for the channel with the type. A type outside 0 to 5
                // sends only the first two.
                EventReporter.reportMemberSuccess(activity.funcFrom, "t_d", channel, type)
                if (sku.channel == 0) {
                    trackEvent("n_wx_d")
                } else {
                    trackEvent("n_zfb_d")
                }
                if (sku.channel == 0) {
                    trackEvent("n_wx_fwl_d")
                } else {
                    trackEvent("n_zfb_fwl_d")
                }
                if (sku.channel == 0) {
                    when (sku.type) {
                        0 -> trackEvent("n_wx_d_y")
                        1 -> trackEvent("n_wx_d_j")
                        2 -> trackEvent("n_wx_d_m")
                        3 -> trackEvent("n_wx_d_d")
                        4 -> trackEvent("n_wx_d_zs")
                        5 -> trackEvent("n_wx_d_w")
                    }
                } else {
                    when (sku.type) {
                        0 -> trackEvent("n_zfb_d_y")
                        1 -> trackEvent("n_zfb_d_j")
                        2 -> trackEvent("n_zfb_d_m")
                        3 -> trackEvent("n_zfb_d_d")
                        4 -> trackEvent("n_zfb_d_zs")
                        5 -> trackEvent("n_zfb_d_w")
                    }
                }
            }
            // "n_d" is sent on every success, after either branch.
            trackEvent("n_d")
        }

        showToast(
            activity, if (success) R.string.vip_open_success_tip else R.string.vip_open_fail_tip
        )
        // exitToMain runs only on success, after the toast has been requested.
        if (success) {
            activity.exitToMain()
        }
    }

    // 事件参数先构建, 只有统计可用时才上报
    private fun trackEvent(event: String) {
        // The params map is built even when the event is then dropped.
        val params = PairMaps.singletonMap(event, "key", "value", "success")
        val context = Analytics.context
        val config = Analytics.config
        // If isEventAllowed rejects the event, nothing is tracked. A null config passes a null app
        // key into the check.
        if (AnalyticsUtils.isEventAllowed(context, config?.appKey)) {
            Analytics.track(event, params, false)
        }
    }
}
