package app.click

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import appinfo.AppInfo
import com.umeng.analytics.MobclickAgent
import download.ReportManager
import download.TaskRunner

/**
 * The report SDK: it is started once by the Application and then takes the app's statistics
 * events. Events are sent only while [enabledAnalytics] is on and a context is set.
 */
object Analytics {

    @JvmField
    var context: Context? = null

    /** The SDK's own settings; null until they are known, which keeps keyed reports off. */
    @JvmField
    var config: SdkConfig? = null

    /** The switches the report server sent; null until it has answered. */
    @JvmField
    var sdkConfig: SdkConfig? = null

    @JvmField
    var enabledAnalytics: Boolean = false

    @JvmField
    var currency: Currency = Currency.CNY

    @JvmField
    var appInfo: AppInfo? = null

    private var listener: ReportListener? = null

    /** How payment amounts are reported: code 1 is CNY, 2 is USD. */
    object PayStatsSettings {
        @JvmField
        var currencyTypes: IntArray = intArrayOf(1)
    }

    /**
     * Starts the SDK for [app], turns reporting on, asks the report server for its switches and
     * tells [listener] it is ready.
     */
    @JvmStatic
    fun init(app: Application, appInfo: AppInfo, listener: ReportListener) {
        context = app.applicationContext
        this.appInfo = appInfo
        this.listener = listener
        enabledAnalytics = true
        // The report server's switches for this app are asked once, on the report thread.
        TaskRunner.run { sdkConfig = ReportManager.getInstance(app).fetchSdkConfig() }
        listener.onReady()
    }

    @JvmStatic
    fun getConfig(): SdkConfig? = config

    @JvmStatic
    fun getSdkConfig(): SdkConfig? = sdkConfig

    /** True when the app was built debuggable. */
    @JvmStatic
    fun isDebugEnabled(): Boolean {
        val info = context?.applicationInfo ?: return false
        return (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * Sends [event] with its [params]. [immediately] is kept for the callers' signature; every
     * event is handed to the statistics service at once.
     */
    @JvmStatic
    @JvmOverloads
    fun track(event: String, params: Map<String, Any?>? = null, immediately: Boolean = false) {
        val ctx = context ?: return
        if (!enabledAnalytics) return
        if (isDebugEnabled()) {
            Log.d("FunReportSdk", "event $event $params")
        }
        val values = HashMap<String, Any>()
        params?.forEach { (key, value) -> if (value != null) values[key] = value }
        MobclickAgent.onEventObject(ctx, event, values)
    }

    /** Marks the user with [flag] (for example "hx_is_ibu"); sent like an event. */
    @JvmStatic
    @JvmOverloads
    fun setFlag(flag: String, params: Map<String, Any?>? = null, immediately: Boolean = false) =
        track(flag, params, immediately)
}
