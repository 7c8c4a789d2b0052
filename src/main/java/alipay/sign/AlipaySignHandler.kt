package alipay.sign

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.ipcheck.Logger
import app.click.Analytics
import app.click.AnalyticsUtils
import app.click.Currency
import app.callback.LoginRequest
import app.callback.PayCallback
import app.callback.PayChannel
import app.callback.PayRequest
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.OpenAuthTask
import com.galberio.cylador.video.cutout.R
import com.tools.pay.net.Request
import com.tools.pay.platform.openSignPageCoroutine
import api.ApiResponse
import od.AuthResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object AlipaySignHandler : PayChannel {
    /**
     * Single slot shared by pay() and checkSubscribe(); a new pay() overwrites any callback still
     * waiting, and it is cleared once a result is reported or the link fails to open.
     */
    internal var pendingCallback: PayCallback? = null
    /**
     * Kept so the watcher can be unregistered before a later pay() sets up another one.
     */
    internal var lifecycleCallback: ResumeActivityWatcher? = null

    override fun init(context: Context) {
    }

    override fun getChannelType(): Int = 1

    override fun pay(request: PayRequest, callback: PayCallback) {
        PayRepository.scopeOf(request.activity).launch {
            // A null productId is sent as an empty string.
            val payOrder = Request.pay(request.sku.productId ?: "", request.customData)
            val orderString = payOrder?.aliPayParams
            // A missing order and empty params both fail with -3, and this check runs before the
            // activity check.
            if (payOrder == null || orderString.isNullOrEmpty()) {
                callback.onPayFailed(-3)
                return@launch
            }

            val activity = request.activity ?: run {
                callback.onPayFailed(-99)
                return@launch
            }

            // Only the exact string "0" selects signing; any other value, null included, goes to
            // the one-off payment branch.
            if (TextUtils.equals(payOrder.resultCode, "0")) {
                // When Alipay is not installed the call fails with -10 before pendingCallback is
                // set, so nothing stays pending.
                if (!AppUtils.isPackageInstalled(PayManager.context, "com.eg.android.AlipayGphone")) {
                    callback.onPayFailed(-10)
                    return@launch
                }
                // Stored before the link opens so the result check after returning has a callback
                // to report to.
                pendingCallback = callback
                // 如果注册过，先取消
                lifecycleCallback?.let { (activity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it) }
                // After this, a watcher exists only when the activity is not a ComponentActivity.
                lifecycleCallback = null
                if (activity is ComponentActivity) {
                    activity.lifecycleScope.launch {
                        // wait until the user leaves for Alipay and comes back (a pause, then a
                        // resume), then check the subscription
                        openSignPageCoroutine(activity)
                    }
                } else {
                    // This local name shadows the callback parameter inside this block.
                    val callback = ResumeActivityWatcher(activity)
                    lifecycleCallback = callback
                    (activity.applicationContext as Application).registerActivityLifecycleCallbacks(callback)
                }
                var payParams = orderString
                if (!payParams.startsWith("alipays://platformapi/startapp")) {
                    payParams = "alipays://platformapi/startapp?appId=60000157&appClearTop=false" +
                            "&startMultApp=YES&sign_params=" + Uri.encode(payParams)
                }
                Logger.log("open alipay sign page\n$payParams")
                try {
                    val uri = Uri.parse(payParams)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Required when PayManager.context is not an Activity; starting an activity from
                    // such a context without this flag throws.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    PayManager.context.startActivity(intent)
                } catch (e: Exception) {
                    // Failing to parse the link or start the activity reports -1 and clears the
                    // pending slot.
                    pendingCallback?.onPayFailed(-1)
                    pendingCallback = null
                }
            } else {
                pendingCallback = callback
                PayRepository.scopeOf(activity).launch {
                    // aliPayParams is non-empty here because of the check above, so the
                    // empty-string default is not used on this path.
                    AliPayCoroutine(activity, payOrder.aliPayParams ?: "").run()
                }
            }
        }
    }

    override fun login(request: LoginRequest, callback: OrderListener?) {
        val activity = request.activity
        // A finishing or destroyed activity fails with -99 before onStart() is called.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            callback?.onFailure(-99, "", PayManager.context.getString(R.string.pay_sdk_alipay_param_fail))
            return
        }
        callback?.onStart()
        PayRepository.scopeOf(activity).launch {
            val url = Request.getBaseUrl() + "/api/v1/user/ali/auth/param"
            // Turns the enqueued OkHttp call into a suspend point; the coroutine waits until the
            // ApiCallback holding this continuation resumes it.
            val aliPayParam = suspendCancellableCoroutine<ApiResponse<Any>?> { continuation ->
                val request = okhttp3.Request.Builder().url(url).get().build()
                Request.client.newCall(request).enqueue(ApiCallback(continuation, 0))
            }
            // The reply's data is {"param": "..."}.
            val param = (aliPayParam?.data as? Map<*, *>)?.get("param") as? String ?: ""
            // A null response, data that is not a map, and a missing or non-string "param" all end
            // up here as an empty string.
            if (param.isEmpty()) {
                callback?.onFailure(-99, "", PayManager.context.getString(R.string.pay_sdk_alipay_param_fail))
                return@launch
            }
            // Pure OAuth parameters go to the web auth URL through OpenAuthTask, and
            // AlipayAuthListener receives the result.
            if (param.contains("auth_type=PURE_OAUTH_SDK")) {
                val bizType = OpenAuthTask.BizType.AccountAuth
                val authinfo = mapOf("url" to "https://authweb.alipay.com/auth?$param")
                val authListener = AlipayAuthListener(activity, callback)
                OpenAuthTask(activity).execute("pay_auth", bizType, authinfo, authListener, true)
            } else {
                // authV2 blocks while the Alipay auth runs, so it runs on IO, and the result is
                // then handled on Main.
                withContext(Dispatchers.IO) {
                    val alipay = AuthTask(activity)
                    val result = alipay.authV2(param, true)
                    val authResult = AuthResult(result, true)
                    Logger.log("alipay AuthTask authV2 result $authResult")
                    withContext(Dispatchers.Main) {
                        AlipayAuthResultHandler(authResult, callback).handle()
                    }
                }
            }
        }
    }

    // Polls the server for the sign result after the user returns from the Alipay sign page.
    suspend fun checkSubscribe() {
        Logger.log("next resume happen, start check subscribe info")
        // Each pass waits one second and then queries, for at most four queries; for example,
        // status 1 on the third query stops the loop after about three seconds with signResult
        // true.
        var loopCount = 0
        var signResult = false
        // 这里使用协程进行轮询
        while (true) {
            delay(1000)
            Logger.log("loop check subscribe info, retry count $loopCount")
            val info = Request.getSubscribeInfo(1)
            if (info != null && info.status == 1) {
                signResult = true
                break
            }
            loopCount++
            // 循环4次退出
            if (loopCount >= 4) {
                break
            }
        }
        if (signResult) {
            Logger.log("loop check subscribe info, sign success")
        }
        Logger.log("loop finish, signResult is $signResult")
        if (signResult) {
            // 上报订阅成功事件
            val subscribeProperties = HashMap<String, Any>()
            // Analytics go out only when events are allowed; the amount is fixed at 0.0, and the
            // currency is set only for CNY or USD.
            if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appId)) {
                subscribeProperties["paymentAmount"] = 0.0
                when (Analytics.currency) {
                    Currency.CNY -> subscribeProperties["paymentCurrency"] = "CNY"
                    Currency.USD -> subscribeProperties["paymentCurrency"] = "USD"
                    else -> {}
                }
                Analytics.track("pay_sign_suc", subscribeProperties)
                Analytics.track("xh_paid", null, false)
            }
            pendingCallback?.onPaySuccess()
        } else {
            // If no query returns status 1, the call fails with -4.
            pendingCallback?.onPayFailed(-4)
        }
        // Cleared so a later check cannot report to the same caller twice.
        pendingCallback = null
    }
}
