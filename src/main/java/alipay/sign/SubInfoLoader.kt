/*
 * Fills the subscription info screen. It asks the activity's channels in turn for renewal info and
 * keeps the first result that carries a pay channel. It then writes the next payment date, amount,
 * channel name and cancel button state into the views.
 */
package alipay.sign

import android.widget.TextView
import com.galberio.cylador.video.cutout.R
import com.tools.pay.net.Request
import com.tools.pay.ui.SubInfoActivity
import java.text.SimpleDateFormat
import java.util.Locale
import od.RenewalInfo

internal suspend fun SubInfoLoader(activity: SubInfoActivity) {
    var info: RenewalInfo? = null
    activity.channels.forEach {
        // forEach never stops early: once a result has a payChannel, this check skips later
        // channels, while a result without a channel is overwritten.
        if (info == null || info?.payChannel == null) {
            info = Request.getSubscribeInfo(it)
        }
    }
    val data = info ?: RenewalInfo()
    // -1 records that no channel reported a subscription.
    activity.pendingStatus = data.payChannel ?: -1

    // A positive time is formatted as a date, and a format failure gives an empty string; zero,
    // negative or null shows the no-info text.
    activity.findViewById<TextView>(R.id.next_pay_date)!!.text = data.nextPayTime?.let {
        if (it > 0) {
            runCatching {
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(data.nextPayTime)
            }.getOrDefault("")
        } else {
            activity.getString(R.string.pay_sdk_no_sub_info)
        }
    } ?: activity.getString(R.string.pay_sdk_no_sub_info)


    activity.findViewById<TextView>(R.id.next_pay_amount)!!.text = data.nextPayAmount?.let {
        if (it > 0) {
            "${it / 100F}元"
        } else {
            activity.getString(R.string.pay_sdk_no_sub_info)
        }
    } ?: activity.getString(R.string.pay_sdk_no_sub_info)

    activity.findViewById<TextView>(R.id.pay_channel)!!.text = data.payChannel?.let {
        PayManager.getChannelName(it)
    } ?: activity.getString(R.string.pay_sdk_no_sub_info)

    // Cancelling is enabled only when status equals 1.
    activity.findViewById<TextView>(R.id.cancel_sub)!!.isEnabled =
        data.status == 1
}
