/*
 * Requests a refund for one subscription record and shows the outcome in a dialog on
 * SubRecordActivity. start posts a fixed JSON body to the refundAndFeedback endpoint and suspends
 * until ApiCallback resumes it. It then hides the loading indicator, shows the result, and
 * launches SubRecordLoader once the dialog is dismissed.
 */
package com.tools.pay.ui

import api.ApiResponse
import com.galberio.cylador.video.cutout.R
import com.tools.pay.net.Request
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import od.SubscriptionRecord
import alipay.sign.PayManager
import alipay.sign.RefundDialog
import alipay.sign.ApiCallback
import alipay.sign.SubRecordLoader
import alipay.sign.toJsonRequestBody

class RefundTask(
    private val subscription: SubscriptionRecord,
    private val activity: SubRecordActivity
) {
    suspend fun start() {
        // A record without a payOrderId is still sent, with an empty string.
        val payOrderId = subscription.payOrderId() ?: ""
        val channelId = subscription.channel()

        val url = Request.getBaseUrl() + "/api/v1/refund/refundAndFeedback"
        val requestData = mapOf(
            "payOrderId" to payOrderId,
            "channel" to channelId,
            "reason" to "用户主动退款",
            "refundOptions" to 3,
            "unsign" to true,
            "thirdAppId" to "",
            "complainEventId" to "",
            "feedbackCode" to "",
            "feedbackContent" to "",
            "source" to ""
        )

        // ApiCallback resumes this coroutine with the parsed response, which may be null.
        val response = suspendCancellableCoroutine<ApiResponse<Any>?> { cont ->
            val httpClient = Request.client
            val httpRequest = okhttp3.Request.Builder().url(url)
                .post(requestData.toJsonRequestBody())
                .build()
            httpClient.newCall(httpRequest).enqueue(ApiCallback(cont, 0))
        }

        PayManager.instance.hideLoading(activity)

        val dialog = RefundDialog(activity)
        val error = response?.message
        // Success depends only on the isSuccess flag of response.message; a null response or
        // message counts as failure, and any error text is appended after the fail string.
        val message = if (error != null && error.isSuccess) {
            activity.getString(R.string.pay_sdk_refund_success)
        } else {
            activity.getString(R.string.pay_sdk_refund_fail) + (error?.message ?: "")
        }

        dialog.setMessage(message)
        dialog.setPositiveButton(activity.getString(R.string.ok), null)
        // Dismissing launches SubRecordLoader in the activity's lifecycle scope, which ends if the
        // activity is destroyed.
        dialog.setOnDismissListener {
            activity.lifecycleScope.launch { SubRecordLoader(activity) }
        }
        dialog.show()
    }
}
