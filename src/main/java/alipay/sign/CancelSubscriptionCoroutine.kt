/*
 * Cancels the subscription identified by the activity's pendingStatus and then tells the user the
 * result in a RefundDialog. A loading indicator is shown around the suspending unsubscribe call.
 * The dialog's message and button then depend on the outcome: success, the H4041 error code, or a
 * failure variant that pendingStatus chooses.
 */
package alipay.sign

import com.galberio.cylador.video.cutout.R
import com.tools.pay.ui.SubInfoActivity

suspend fun cancelSubscriptionCoroutine(
    activity: SubInfoActivity
) {
    PayManager.showLoading(activity)
    val unsubscribe = PayManager.unsubscribe(activity.pendingStatus)
    PayManager.hideLoading(activity)

    // A success needs both message.isSuccess and data to be true. A null response, or data of
    // false with a successful message, falls through to the error branches.
    if (unsubscribe?.message?.isSuccess == true && unsubscribe?.data == true) {
        val refundDialog = RefundDialog(activity)
        val string = activity.getString(R.string.pay_sdk_cancel_sub_suc)
        refundDialog.setMessage(string)
        val string2 = activity.getString(R.string.ok)
        refundDialog.setPositiveButton(string2, null)
        // Closing the success dialog hands control to SubInfoDismissListener for this activity.
        refundDialog.setOnDismissListener(SubInfoDismissListener(activity))
        refundDialog.show()
    } else if (unsubscribe?.message?.errorCode == "H4041") {
        val refundDialog = RefundDialog(activity)
        val string = activity.getString(R.string.pay_sdk_cancel_sub_doing)
        refundDialog.setMessage(string)
        val string2 = activity.getString(R.string.ok)
        refundDialog.setPositiveButton(string2, null)
        // The subscription list is reloaded when this dialog closes, so the screen shows the
        // changed state.
        refundDialog.setOnDismissListener { SubInfoActivity.loadSubscriptions(activity) }
        refundDialog.show()
    } else {
        val refundDialog: RefundDialog
        // pendingStatus is read a second time here to pick the failure dialog. A value of 1 gives
        // an open-Alipay button and 5 gives an open-Huawei button.
        if (activity.pendingStatus == 1) {
            refundDialog = RefundDialog(activity)
            val string = activity.getString(R.string.pay_sdk_cancel_alipay_sub_fail)
            refundDialog.setMessage(string)
            val string2 = activity.getString(R.string.pay_sdk_open_alipay)
            refundDialog.setPositiveButton(string2, OpenAlipayListener)
        } else if (activity.pendingStatus == 5) {
            refundDialog = RefundDialog(activity)
            val string = activity.getString(R.string.pay_sdk_cancel_huawei_sub_fail)
            refundDialog.setMessage(string)
            val string2 = activity.getString(R.string.pay_sdk_open_huawei)
            // Mode 0 sends the click down SubscriptionClickListener's reflective Huawei path.
            refundDialog.setPositiveButton(string2, SubscriptionClickListener(activity, 0))
        } else {
            refundDialog = RefundDialog(activity)
            val string = activity.getString(R.string.pay_sdk_cancel_sub_fail_toast)
            refundDialog.setMessage(string)
            val string2 = activity.getString(R.string.ok)
            refundDialog.setPositiveButton(string2, null)
        }
        // The failure dialogs get no dismiss listener, so closing them does not reload the list.
        refundDialog.show()
    }
}
