/*
 * Runs an Alipay SDK payment for a prepared order string off the main thread, reports the outcome
 * to analytics, then tells the pending callback on the main thread. The payV2 call blocks, so it
 * runs inside Dispatchers.IO. The resultStatus it returns is kept in a local shared by the two
 * withContext blocks. After notifying, the callback slot in AlipaySignHandler is cleared.
 */
package alipay.sign

import android.app.Activity
import app.click.Analytics
import app.click.AnalyticsUtils
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ipcheck.Logger

class AliPayCoroutine(private val activity: Activity, private val orderInfo: String) {

    suspend fun run() {
        // Starts empty, so if the SDK call throws before assigning it, the main-thread step falls
        // to the -1 failure branch.
        var result = ""
        withContext(Dispatchers.IO) {
            // runCatching swallows any exception from the SDK, the JSON handling or analytics;
            // result keeps whatever was assigned before the throw.
            runCatching {
                val alipay = PayTask(activity)
                val r = alipay.payV2(orderInfo, true)
                Logger.log("aliPay result $r")
                // A missing resultStatus becomes "", which later counts as a plain failure.
                result = r["resultStatus"] ?: ""
                val eventName: String
                var map: Map<String, String>? = null
                if (result == "9000") {
                    eventName = "pay_ali_suc"
                } else if (result == "6001") {
                    eventName = "pay_ali_cancel"
                } else {
                    // For other statuses the event suffix comes from the response's code field,
                    // e.g. resultStatus "4000" with code "40004" gives "pay_ali_fail_40004";
                    // without a readable code it falls back to "pay_ali_fail_4000".
                    var strName = ""
                    try {
                        val resultStr = r["result"]
                        if (resultStr != null) {
                            val json =
                                GsonProvider.gson().fromJson(resultStr, JsonObject::class.java)
                            val obj = json.getAsJsonObject("alipay_trade_app_pay_response")
                            val code: JsonElement = obj.get("code")
                            try {
                                strName = code.asString
                            } catch (e: Exception) {}
                            val msg: JsonElement = obj.get("msg")
                            var msgText = ""
                            try {
                                msgText = msg.asString
                            } catch (e: Exception) {}
                            // Only the msg text is attached as an extra analytics parameter.
                            map = mapOf("msg" to msgText)
                        }
                    } catch (e: Throwable) {}
                    if (strName.length == 0) {
                        strName = result
                    }
                    eventName = "pay_ali_fail_$strName"
                }
                val params = HashMap<String, Any>()
                if (map != null) {
                    params.putAll(map)
                }
                // When the event is not allowed for the configured channel nothing is tracked, but
                // the callback is still notified afterward.
                if (AnalyticsUtils.isEventAllowed(
                        Analytics.context,
                        Analytics.sdkConfig?.channel
                    )
                ) {
                    // The amount is reported as zero; currency is set only for type 1 or 2, and
                    // any other value leaves the key out.
                    params["paymentAmount"] = (0f).toDouble()
                    when (Analytics.PayStatsSettings.currencyTypes[0]) {
                        1 -> {
                            params["paymentCurrency"] = "CNY"
                        }

                        2 -> {
                            params["paymentCurrency"] = "USD"
                        }
                    }
                    Analytics.track(eventName, params)
                    // A second, generic event is tracked alongside the specific one.
                    Analytics.track("xh_paid", null, false)
                }
            }
        }
        withContext(Dispatchers.Main) {
            // "9000" calls onPaySuccess, "6001" reports -2, and anything else, including "" after
            // an exception, reports -1.
            if (result == "9000") {
                AlipaySignHandler.pendingCallback?.onPaySuccess()
            } else if (result == "6001") {
                AlipaySignHandler.pendingCallback?.onPayFailed(-2)
            } else {
                AlipaySignHandler.pendingCallback?.onPayFailed(-1)
            }
            AlipaySignHandler.pendingCallback = null
        }
    }
}
