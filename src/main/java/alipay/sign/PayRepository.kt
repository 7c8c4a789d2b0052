/*
 * Holds the shared state and network calls for the payment flow: loading SKUs, fetching user info,
 * and working out the app version and device token. Requests are built with OkHttp against
 * Request.getBaseUrl() and enqueued on Request.client, and the suspend functions wait for the
 * callback through suspendCancellableCoroutine. fetchUserInfo publishes its result to userFlow and
 * copies the user id, VIP and login flags into PayPreferences, so both sources show the latest
 * fetch.
 */
package alipay.sign

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.scope.CommonUtils
import com.tools.pay.ListResponseCallback
import com.tools.pay.net.Request
import android.provider.Settings
import app.deviceid.DeviceIdProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import od.PaySuccessData
import billing.Sku

/**
 * 支付相关的网络请求与用户状态。
 */
internal object PayRepository {

    /**
     * Created once, when the object is first initialised, and bound to no Activity lifecycle.
     */
    val scope: CoroutineScope = CommonUtils.createMainScope()
    /**
     * Starts as null and holds the last user fetched; a fetch that yields nothing resets it to
     * null.
     */
    val userFlow: MutableStateFlow<PaySuccessData?> = MutableStateFlow(null)
    var versionName: String? = null

    /**
     * 按Activity取协程作用域，不是ComponentActivity时新建作用域
     */
    fun scopeOf(activity: Activity?)
            = activity?.takeIf{ it is ComponentActivity }?.let{ (it as ComponentActivity).lifecycleScope } ?: CommonUtils.createMainScope()

    /**
     * Returns whatever ListResponseCallback resumes with; a null result skips the processors and
     * is returned as it is, and ignore is passed unchanged to each processor.
     */
    suspend fun loadSkuList(page: String?,ignore:Boolean): List<Sku>? {
        val urlBuilder = Request.getBaseUrl() + "/api/v1/sku/skuAll"
        // A null page adds no query, e.g. page "2" gives ".../api/v1/sku/skuAll?page=2".
        val url = urlBuilder + (
                page?.let { "?page=$it" } ?: ""
                )

        val request = okhttp3.Request.Builder()
            .url(url)
            .get()
            .build()

        return suspendCancellableCoroutine<List<Sku>?>{ cont ->
            Request.client.newCall(request).enqueue(ListResponseCallback(cont))
        }?.also { list ->
            // 列表不为空时交给各个处理器处理
            if (list.isNotEmpty()) {
                // Null registry entries are skipped, and every remaining processor receives the
                // same list.
                ProcessorRegistry.processors.values.filterNotNull().forEach { p->
                    p.process(ignore,list)
                }
            }
        }
    }

    fun getAppVersion(): String {
        val sdk = PayManager.instance
        // A non-blank configured version wins. Otherwise the package version is looked up once and
        // cached in AppUtils.versionName, which is set to empty on failure so later calls do not
        // retry.
        sdk.getConfig().appVersionName?.takeIf{!it.isNullOrBlank()}?.let { return it }
        val context = sdk.context
        if (AppUtils.versionName == null && context != null) {
            try {
                AppUtils.versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName
            } catch (t: Throwable) {
                t.printStackTrace()
                AppUtils.versionName = ""
            }
        }
        // Throws NullPointerException when context is null and no earlier call filled the cache.
        return AppUtils.versionName!!
    }


    // -----------------------
    // 用户
    // -----------------------
    suspend fun fetchUserInfo(): PaySuccessData? {
        val urlBuilder = Request.getBaseUrl() + "/api/v1/user/info"

        // 自定义OkHttp请求
        val request = okhttp3.Request.Builder()
            .url(urlBuilder)
            .get()
            .build()

        val result = suspendCancellableCoroutine<PaySuccessData?> { cont ->
            Request.client.newCall(request).enqueue(ApiCallback(cont, 1))
        }

        // 更新用户状态
        if (result != null) {
            userFlow.value = result
            PayPreferences.userId = result.getUserId()
            PayPreferences.isVip = result.isVip()
            val phone = result.getPhone()
            // Login is inferred only from a non-blank phone number.
            PayPreferences.isLogin = !phone.isNullOrBlank()
        } else {
            // On a null result only the VIP flag is cleared; userId and isLogin keep their
            // previous values.
            userFlow.value = null
            PayPreferences.isVip = false
        }
        return result
    }

    /**
     * Picks the token in priority order: the configured deviceToken, then the cached
     * pushDeviceToken, then a newly derived id that is cached for later calls.
     */
    fun getToken(): String {
        val sdk  = PayManager.instance
        sdk.getConfig().deviceToken?.takeIf{!it.isNullOrBlank()}?.let { return it }
        PayPreferences.pushDeviceToken?.takeIf{!it.isNullOrBlank()}?.let { return it }
        val tk = try{
            DeviceIdProvider.getDeviceId(sdk.context)
        }catch (t:Throwable){
            Log.e("PaySdk", "baseLibrary getTK error $t")
            // The fallback is an md5 of ANDROID_ID followed by the package name.
            AppUtils.md5(Settings.Secure.getString(sdk.context.contentResolver, Settings.Secure.ANDROID_ID)+sdk.context.packageName)
        }
        PayPreferences.pushDeviceToken = tk
        // A null id is still stored, and the caller receives an empty string.
        return tk?:""
    }

}
