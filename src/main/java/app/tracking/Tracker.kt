/*
 * Holds an integer type plus two untyped slots, target and data, that each constructor fills
 * differently and each method casts to the kind it expects. Depending on the constructor, the
 * slots carry an event key and parameter map for transform, a log directory and uploader for
 * cleanOldLogs, a context and cache map for getOrCreateCache, a ViewPager and replacement
 * scroller, or an activity or fragment for buildPermissionRequest. No method checks type, so
 * calling a method on an instance built by a non-matching constructor can fail on a cast.
 */
package app.tracking

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.click.AdapterHost
import app.click.Analytics
import app.click.ApplyTransformTask
import app.click.SdkConfig
import app.file.AccountProvider
import app.logging.LogWriter
import app.logreport.LogSink
import app.logreport.LogUploader
import app.util.readFileLines
import app.wx.Log2
import com.`milavia`.report.sdk.CancelClickListener
import com.`milavia`.report.sdk.EventReporter
import com.`milavia`.report.sdk.ReportHolder
import download.BuildFlags
import download.DownloadCache
import app.ipcheck.Logger
import jd.PermissionSets
import kd.EditorView
import org.json.JSONArray
import org.json.JSONObject
import sb.FixedScroller
import w1.CropResultCache
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet

class Tracker : ApplyTransformTask {

    /**
     * Records which constructor built the instance; only toString reads it, to pick the letter
     * format for 0.
     */
    @JvmField
    val type: Int
    @JvmField
    var target: Any? = null
    @JvmField
    var data: Any? = null

    companion object {
        @JvmField
        var instance: Tracker? = null
    }

    /**
     * Leaves target null, which makes buildPermissionRequest take the target SDK from this
     * fragment's context.
     */
    constructor(fragment: Fragment) {
        type = 6
        data = fragment
    }

    /**
     * Sends a one-element JSON array whose event carries target as key, the current time in
     * milliseconds as ts, and data as ext. It expects the (key, map) constructor.
     */
    override fun transform(input: Any?) {
        val id = input as Int?
        val path = target as String?
        val params = data as Map<String, Any>?
        val handler = EventReporter.handler

        val tracking = ArrayList<Any>()

        val trackingId = HashMap<String, Any?>()
        trackingId["key"] = path
        trackingId["ts"] = System.currentTimeMillis()
        // With null params the event carries only key and ts.
        if (params != null) {
            trackingId["ext"] = params
        }
        tracking.add(trackingId)

        val context = Analytics.context
        val baseUrl: StringBuilder =
            StringBuilder()
        val config: SdkConfig? = Analytics.config
        val baseUrlFromConfig = config?.baseUrl
        // A null config or an empty base URL falls back to the built-in host; "/adtrack" is
        // appended either way, so base "X" yields "X/adtrack".
        val baseUrlString = if (TextUtils.isEmpty(baseUrlFromConfig)) "https://report.example" else baseUrlFromConfig
        baseUrl
                .append(baseUrlString)
                .append("/adtrack")

        val url = AdapterHost.buildUrl(context, baseUrl.toString())

        val builder = ReportHolder(
            url,
            JSONArray(tracking),
            CancelClickListener(null)
        )
        builder.dispatch()
    }


    /**
     * Lazily creates one DownloadCache per key inside the data map, built with target as its
     * Context, so repeated keys return the same instance. Needs the (Context, what) constructor
     * with what other than 8, since 8 leaves data null and the cast fails.
     */
    fun getOrCreateCache(key: String): DownloadCache {
        val caches = data as MutableMap<String, Any?>
        var rep: DownloadCache
        if (caches.containsKey(key)) {
            rep = caches[key] as DownloadCache
        } else {
            rep = DownloadCache(target as Context?, key)
            caches[key] = rep
        }
        return rep
    }

    /**
     * 利用系统uninstall应用
     *
     * @param context 上下文
     * @param deletePackageName 卸载应用包名
     * @return 是否已启动系统卸载界面
     */
    fun uninstallPackage(context: Context, deletePackageName: String?): Boolean {
        // Null or empty names return false without launching anything.
        if (TextUtils.isEmpty(deletePackageName)) {
            if (BuildFlags.debug)
                Logger.e("param deletePackageName must not be null")
            return false
        }

        if (BuildFlags.debug)
            Log2.log("start system uninstaller to uninstall package:", deletePackageName)

        val packageURI = Uri.fromParts("package", deletePackageName, null)
        val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
        // NEW_TASK lets a non-Activity context start the uninstaller.
        uninstallIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(uninstallIntent)
        return true
    }

    /**
     * Synchronized so two calls on one instance cannot upload or delete the same files at once.
     */
    @Synchronized
    fun cleanOldLogs() {
        // 清除其它已发送的日志文件
        val cacheDir = target as File? ?: return
        if (!cacheDir.exists() || !cacheDir.isDirectory || cacheDir.list().size == 0) {
            return
        }

        // 按文件名排序，找到最新的日志
        val names = cacheDir.list()
        val fileNameList = ArrayList<String>()
        for (name in names) {
            fileNameList.add(name)
        }

        // Ascending order puts the newest log last, as long as names use the yyyyMMdd form.
        Collections.sort(fileNameList)

        var newest = fileNameList[fileNameList.size - 1]
        // valid is how many names from the front of the sorted list get deleted at the end.
        var valid = fileNameList.size
        val calendar = Calendar.getInstance()
        val nowAsFileName =
            SimpleDateFormat("yyyyMMdd").format(calendar.time) + ".log"
        // Example: files A, B and today's log give newest B and valid 2; a successful upload
        // deletes A and B, a failed one deletes only A.
        if (newest == nowAsFileName) {
            // When today's log is the only file, nothing is uploaded or deleted.
            if (fileNameList.size < 2) {
                return
            }
            // 今天的日志不删，改为处理前一份日志
            newest = fileNameList[fileNameList.size - 2]
            valid--
        }

        // 上传最近一份旧日志，上传失败则保留该文件
        val errorLog = cacheDir.absolutePath.readFileLines(newest)
        val errorJson = JSONObject()
        var error = ""
        try {
            errorJson.put("type", "id")
            errorJson.put("error", errorLog)
            error = errorJson.toString()
        } catch (e: Exception) {
            // 构建失败时上传空字符串
        }
        // data must actually be a LogUploader; any other LogSink fails this cast.
        val sink = data as LogSink? as LogUploader
        if (!sink.accept(error)) {
            // The uploaded file sits last in the deletion range, so shrinking it by one keeps that
            // file for a later attempt.
            valid--
        }

        var j = 0
        while (j < valid) {
            // Deletes only the first valid names, which never include today's log.
            File(target as File, fileNameList[j]).delete()
            j++
        }
    }


    /**
     * Returns null for null or empty text, and also for malformed JSON after logging the
     * exception.
     */
    fun parseJsonData(): JSONObject? {
        val data1 = data as String?
        if (TextUtils.isEmpty(data1)) {
            return null
        }
        var json: JSONObject? = null
        try {
            json = JSONObject(data1)
        } catch (e: Exception) {
            AccountProvider.logError(e)
        }
        return json
    }


    /**
     * true picks the data map, false the target map; the no-argument constructor makes both empty
     * HashMaps.
     */
    fun selectMap(single: Boolean): MutableMap<CropResultCache, LogWriter<*>>? {

        @Suppress("UNCHECKED_CAST")
        return if (single)
            data as MutableMap<CropResultCache, LogWriter<*>>?
        else
            target as MutableMap<CropResultCache, LogWriter<*>>?
    }

    /**
     * Leaves data null, so buildPermissionRequest uses this activity.
     */
    constructor(activity: FragmentActivity) {
        type = 6
        target = activity
    }

    /**
     * what 8 leaves data null; any other value supplies the empty map getOrCreateCache fills.
     */
    constructor(context: Context?, what: Int) {
        type = what
        when {
            what != 8 -> {
                target = context
                data = HashMap<Any, Any?>()
            }
            else -> {
                data = null
                target = context
            }
        }
    }

    constructor(path: String?, sink: LogSink?) {
        type = 1
        target = null
        data = null

        target = File(path)
        data = sink
    }

    constructor(workerClass: Class<*>) {
        type = 4
        target = workerClass
    }


    /**
     * replaceScroller runs right away, so viewPager must be non-null or its cast throws.
     */
    constructor(viewPager: ViewPager?) {
        type = 5
        target = viewPager
        replaceScroller()
    }


    constructor() {
        type = 2
        target = HashMap<Any?, Any?>()
        data = HashMap<Any?, Any?>()
    }

    constructor(key: String?, value: Map<*, *>?) {
        type = 3
        target = key
        data = value
    }

    constructor(envelop: String?, body: String?) {
        type = 0
        target = envelop
        data = body
    }

    /**
     * 用自定义Scroller替换ViewPager的mScroller
     */
    fun replaceScroller() {
        // The FixedScroller is built from the pager's context and also kept in data; if reflection
        // fails, the pager keeps its own scroller and only a stack trace is printed.
        data = FixedScroller((target as ViewPager).context)
        try {
            val cls = ViewPager::class.java
            val scroller = cls.getDeclaredField("mScroller")
            scroller.isAccessible = true
            scroller[target as ViewPager] = data as FixedScroller
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Splits the requested permissions into those listed in PermissionSets.runtimePermissions and
     * the rest; LinkedHashSet keeps request order and drops duplicates.
     */
    fun buildPermissionRequest(vararg permissions: String): EditorView {
        val parse = permissions.asList()
        val systemPermission = LinkedHashSet<String>()
        val userOption = LinkedHashSet<String>()
        val api = Build.VERSION.SDK_INT
        val activity = target as FragmentActivity?
        val targetSdkVersion = if (activity != null) {
            // Without an activity, data must be an attached fragment, because requireContext
            // throws otherwise.
            activity.applicationInfo.targetSdkVersion
        } else {
            (data as Fragment).requireContext().applicationInfo.targetSdkVersion
        }

        for (property in parse) {
            if (PermissionSets.runtimePermissions.contains(property)) {
                userOption += property
            } else {
                systemPermission += property
            }
        }

        // && binds tighter than ||, so this means API 29, or API 30 with target below 30; API 29
        // with target 33 moves it, API 30 with target 30 does not.
        if (userOption.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && (
            api == 29 || api == 30 &&
            targetSdkVersion < 30
            )
        ) {
            userOption -= Manifest.permission.ACCESS_BACKGROUND_LOCATION
            systemPermission += Manifest.permission.ACCESS_BACKGROUND_LOCATION
        }

        // Moved only when both the device API and the target SDK are 33 or higher.
        if (userOption.contains(Manifest.permission.POST_NOTIFICATIONS) && api >= 33 && targetSdkVersion >= 33) {
            userOption -= Manifest.permission.POST_NOTIFICATIONS
            systemPermission += Manifest.permission.POST_NOTIFICATIONS
        }

        // Exactly one of activity and fragment is non-null, depending on which constructor ran.
        return EditorView(
            target as FragmentActivity?,
            data as Fragment?,
            systemPermission,
            userOption
        )
    }

    override fun toString(): String {
        return when (type) {
            // Target "a" and data "b" print "<Letter envelop=a body=b>"; null values print as
            // "null".
            0 -> {
                String.format(
                    "<Letter envelop=%s body=%s>",
                    target as String?, data as String?
                )
            }
            else -> super.toString()
        }
    }
}
