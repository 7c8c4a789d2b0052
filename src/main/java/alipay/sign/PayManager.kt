/*
 * Acts as the single entry point for subscription payment: it maps channel ids to names, calls the
 * payment server and shows or hides a loading indicator. Network methods build an OkHttp request
 * on Request's shared client and suspend until the enqueued callback resumes the coroutine.
 * Loading calls go to the config's uiBridge hooks when present, otherwise to one shared
 * LoadingDialog. context must be assigned before any string lookup.
 */
package alipay.sign

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.galberio.cylador.video.cutout.R
import com.google.gson.reflect.TypeToken
import com.tools.pay.net.Request
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import od.PayFailureData
import od.PaySuccessData
import od.SubscriptionRecord
import api.ApiResponse
import app.ipcheck.Logger

@SuppressLint("StaticFieldLeak")
object PayManager {
    /**
     * Must be set before getChannelName runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /** Kotlin callers written against the SDK's singleton accessor reach this object through it. */
    @JvmStatic
    val instance: PayManager get() = this

    /** The SDK's request and user-state repository. */
    internal val repository: PayRepository get() = PayRepository
    @JvmField
    var config: PayConfig? = null
    @JvmField
    var dialog: LoadingDialog? = null

    @JvmField
    val userInfoFlow: StateFlow<PaySuccessData?> = PayRepository.userFlow

    /**
     * Unknown channel ids, such as 2, give an empty string rather than an error.
     */
    fun getChannelName(channel: Int): String {
        return when (channel) {
            0 -> context.getString(R.string.pay_sdk_wx_app)
            1 -> context.getString(R.string.pay_sdk_alipay_app)
            7 -> context.getString(R.string.pay_sdk_honor_pay)
            5 -> context.getString(R.string.pay_sdk_huawei_pay)
            8 -> context.getString(R.string.pay_sdk_xiaomi_pay)
            else -> ""
        }
    }

    /**
     * With no config set, this builds a new default PayConfig on each call and does not store it.
     */
    fun getConfig(): PayConfig = config ?: PayConfig()

    suspend fun unsubscribe(channel: Int): ApiResponse<Boolean>? {
        // The channel travels in the query string; the POST body is an empty JSON map.
        val url =
            Request.getBaseUrl() + "/api/v1/sku/payment/unsubscribe?payChannel=$channel"
        return suspendCancellableCoroutine { cont ->

            val params = emptyMap<String, Any>()
            val request = okhttp3.Request.Builder().url(url)
                .post(params.toJsonRequestBody())
                .build()

            Request.client.newCall(request).enqueue(ApiCallback(cont, 0))
        }
    }


    fun <T> onPayFailed(
        activity: Activity?, type: T, err: Int, errMsg: String,
        handler: ((T, Int, String) -> Unit)?
    ) {
        Logger.log("pay onPayFailed $err $errMsg")
        hideLoading(activity)

        // A handler from the caller replaces the default error dialog entirely; the loading
        // indicator has already been hidden in both cases.
        if (handler != null) {
            handler(type, err, errMsg)
            return
        }
        if (activity != null) {
            RefundDialog(activity).apply {
                setMessage(errMsg)
                setPositiveButton(activity.getString(R.string.ok), null)
            }.show()
        }
    }

    fun isSubscribed(): Boolean {
        // Falls back to the stored VIP flag when the flow holds no fetched user info.
        return userInfoFlow.value?.isSubscribed ?: PayPreferences.isVip
    }

    fun showLoading(activity: Activity?) {
        if (activity == null) {
            return
        }

        // A hook from the host takes over, and the built-in dialog is never created.
        if (config?.uiBridge?.showLoading != null) {
            config?.uiBridge?.showLoading?.invoke(activity)
            return
        }

        // Created once, bound to the first activity passed in, and reused until hideLoading clears
        // it; the isShowing check prevents a second show.
        if (dialog == null) {
            dialog = LoadingDialog(activity)
        }
        if (dialog?.isShowing != true) {
            dialog?.show()
        }
    }

    fun hideLoading(activity: Activity?) {
        if (activity == null) {
            return
        }

        if (config?.uiBridge?.hideLoading != null) {
            config?.uiBridge?.hideLoading?.invoke(activity)
            return
        }

        // Clearing the field makes the next showLoading build a new dialog for its own activity.
        dialog?.dismiss()
        dialog = null
    }

    fun getCustomParams(orderNo: String): Map<String, Any> {
        val json =
            PayPreferences.preferences.getString("k_custom_" + orderNo, "")
        val typeToken = object : TypeToken<Map<String, Any>>() {}.type
        val data = GsonProvider.gson().fromJson<Map<String, Any>>(json, typeToken)
        return data
    }


    /**
     * 获取用户订阅信息
     */
    suspend fun fetchUserInfo(): PaySuccessData? {
        return PayRepository.fetchUserInfo()
    }

    /**
     * 获取 SKU 配置
     */
    suspend fun fetchSkuConfig(): PayFailureData? {
        val url = Request.getBaseUrl() + "/api/v1/sku/config"
        // Suspends until the enqueued callback resumes the continuation with the parsed result.
        return suspendCancellableCoroutine { cont ->
            Request.client.newCall(
                okhttp3.Request.Builder()
                    .url(url).get().build()
            ).enqueue(ApiCallback(cont, 2))
        }
    }

    suspend fun fetchSubscribeRecord(): List<SubscriptionRecord>? {
        val url =
            Request.getBaseUrl() + "/api/v1/user/subscribe/record"
        return suspendCancellableCoroutine { cont ->
            Request.client.newCall(
                okhttp3.Request.Builder()
                    .url(url).get().build()
            ).enqueue(ResponseCallback(cont, 1))
        }
    }
}
