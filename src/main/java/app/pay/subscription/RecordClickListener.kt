/*
 * Handles clicks on a subscription record in two stages: a kind 0 listener either hands the record
 * to the host's refund contact handler or shows a refund confirmation dialog. That dialog's OK
 * button carries a kind 1 listener for the same record, which shows loading and starts the refund
 * task in the activity's lifecycle scope.
 */
package app.pay.subscription

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.galberio.cylador.video.cutout.R
import com.tools.pay.ui.RefundTask
import com.tools.pay.ui.SubRecordActivity
import alipay.sign.PayManager
import alipay.sign.RefundDialog
import kotlinx.coroutines.launch
import od.SubscriptionRecord

class RecordClickListener private constructor(private val kind: Int,
                          private val record: SubscriptionRecord,
                          private val activity: SubRecordActivity) : View.OnClickListener {
    /**
     * Argument order picks the kind: activity first gives kind 1, the refund stage used by the
     * dialog button.
     */
    constructor(activity: SubRecordActivity, record: SubscriptionRecord) : this(1, record, activity)
    /**
     * Record first gives kind 0, the first click on the record.
     */
    constructor(record: SubscriptionRecord, activity: SubRecordActivity) : this(0, record, activity)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Yearly type 5 records and type 7 or 8 records go to the host's refund contact handler
                if ((record.type == 5 && record.durationDays >= 365) ||
                    (record.type == 7) || (record.type == 8)) {

                    PayManager.config?.uiBridge?.showRefundContact?.invoke(activity, record)
                } else {
                    val dialog = RefundDialog(activity)
                    dialog.setMessage(activity.getString(R.string.pay_sdk_refund_prompt))
                    dialog.setPositiveButton(activity.getString(R.string.ok),
                        RecordClickListener(activity, record))
                    dialog.show()
                }
            }
            else -> {
                PayManager.showLoading(activity)
                activity.lifecycleScope.launch { RefundTask(record, activity).start() }
            }
        }
    }
}
