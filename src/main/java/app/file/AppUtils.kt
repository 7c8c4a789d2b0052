/*
 * Measures the screen and content height of an Activity, reads selection limits from the shared
 * picker config singleton, keeps a single application context, lazily builds the tracker
 * singletons, and assembles a map of device attributes. The count helpers fall back from a
 * specific limit to the common maxCount and then to 0. buildDeviceInfo routes every value through
 * putIfNotEmpty, so empty or null values never become entries. Debug logging is emitted only while
 * the Analytics debug flag is on.
 */
package app.file

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import app.click.Analytics
import app.task.TaskTracker
import download.DeviceIdUtils
import download.DeviceIds
import app.picker.PicSelectorConfig
import r0.Tracker
import r0.TrackerImpl
import java.util.Hashtable

/**
 * The context must be an Activity, since any other Context fails the cast with a
 * ClassCastException.
 */
fun getScreenWidth(context: Context): Int {
    val displayMetrics = DisplayMetrics()
    (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

/**
 * Subtracts the status bar from the display height, using 25dp when the system dimen is missing or
 * zero; for example, 2340 px at density 3 with no dimen gives 2340 - 75 = 2265.
 */
fun getContentHeight(context: Context): Int {
    val displayMetrics = DisplayMetrics()
    (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
    val heightPixels = displayMetrics.heightPixels

    val resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android")
    var statusBar = if(resourceId > 0) context.getResources().getDimensionPixelSize(resourceId) else 0

    if(statusBar == 0){
        statusBar = dpToPx(context, 25f)
    }

    return heightPixels - statusBar
}

fun dpToPx(context: Context, dp: Float): Int {
    val scale = context.applicationContext.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds positive results to the nearest pixel, so 25dp at
    // density 2.625 gives 65.625 + 0.5 = 66.
    return (dp * scale + 0.5f).toInt()
}

/**
 * Returns maxFirstCount when it is set, otherwise maxCount, otherwise 0.
 */
fun getFirstMaxCount() :Int{
    val config = PicSelectorConfig.PicSelectorConfigHolder.instance
    val first = config.maxFirstCount
    if(first != null){
        return first
    }

    val commonCfg = config.maxCount
    if(commonCfg != null){
        return commonCfg
    }

    return 0
}

fun getSecondMaxCount() :Int{
    val config = PicSelectorConfig.PicSelectorConfigHolder.instance
    val second = config.maxSecondCount
    if(second != null){
        return second
    }

    val commonCfg = config.maxCount
    if(commonCfg != null){
        return commonCfg
    }

    return 0
}

/**
 * When both specific limits are set, their sum wins over maxCount, so first 9 and second 3 give 12
 * even if maxCount is 5. When only one is set, maxCount still wins, so first 9, second null and
 * maxCount 5 give 5.
 */
fun getTotalMaxCount() :Int{
    val config = PicSelectorConfig.PicSelectorConfigHolder.instance
    val first = config.maxFirstCount
    val second = config.maxSecondCount

    if(first != null && second != null){
        return first + second
    }

    val commonCfg = config.maxCount
    if(commonCfg != null){
        return commonCfg
    }

    if(first != null){
        return first
    }

    if(second != null){
        return second
    }

    return 0
}

@SuppressLint("StaticFieldLeak")
var appContext: Context? = null

/**
 * Only the first non-null context is kept and later calls are ignored. Storing applicationContext
 * keeps a static reference from pinning an Activity.
 */
fun initAppContext(context: Context?){
    if(context != null && appContext == null){
        appContext = context.applicationContext
    }
}

fun getTrackerInstance(context: Context?, appName: String): Tracker? {
    if(context == null){
        return null
    }

    // TaskTracker is created under a lock on its class and reused afterwards, and TrackerImpl is
    // handed it before its own instance is built. appName and context only matter when TaskTracker
    // does not exist yet.
    if(TrackerImpl.instance == null){
        val taskTracker = synchronized(TaskTracker::class.java) {
            if (TaskTracker.instance == null) {
                TaskTracker.instance = TaskTracker(context, appName)
            }
            TaskTracker.instance
        }
        TrackerImpl.taskTracker = taskTracker
        TrackerImpl.instance = TrackerImpl()
    }
    return TrackerImpl.instance
}

/**
 * Only the three View visibility constants are applied, and only when they differ from the current
 * value; any other int is ignored.
 */
fun setVisibilitySafe(view: View?, visibility: Int){
    if (view != null && view.visibility != visibility &&
        (visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE)) {
        view.visibility = visibility
    }
}

/**
 * Build fields are read inside try blocks, so a failure leaves an empty string and that key is
 * omitted. Because c and f are always empty, keys "c" and "f" never appear.
 */
fun buildDeviceInfo(context: Context): Map<String,String> {
    val map = Hashtable<String,String>()

    var a = ""
    try {
        a = Build.MODEL
    }catch (e: Exception){
    }

    val b = DeviceIds.valueForB(context)
    val c = ""
    val d = DeviceIds.valueForD(context)

    var e = ""
    try {
        e = Build.FINGERPRINT
    }catch (e: Exception){
    }

    val f = ""
    val k = DeviceIds.valueForK(context)
    val m = DeviceIds.valueForM(context)
    val g = DeviceIds.valueForG(context)
    val h = DeviceIds.valueForH(context)
    val i = DeviceIds.valueForI(context)
    val j = DeviceIds.valueForJ(context)
    val l = DeviceIds.getMmcid()
    putIfNotEmpty(map,a,"a")
    putIfNotEmpty(map,b,"b")
    putIfNotEmpty(map,c,"c")
    putIfNotEmpty(map,d,"d")
    putIfNotEmpty(map,e,"e")
    putIfNotEmpty(map,f,"f")
    putIfNotEmpty(map,k,"k")
    putIfNotEmpty(map,m,"m")
    putIfNotEmpty(map,g,"g")
    putIfNotEmpty(map,h,"h")
    putIfNotEmpty(map,i,"i")
    putIfNotEmpty(map,j,"j")
    putIfNotEmpty(map,l,"mmcid")

    // etcunid / etcunname
    DeviceIdUtils.initialize(context)
    // etcunid is added only when isSupported reports true after initialize. etcunname is always
    // added with a fixed value.
    val etcunid = if(DeviceIdUtils.isSupported(""))DeviceIdUtils.getEtcunid(context) else ""
    putIfNotEmpty(map,etcunid,"etcunid")
    putIfNotEmpty(map, "NewToken","etcunname")

    val sp = context.getSharedPreferences("utils", Context.MODE_PRIVATE)
    val tm = sp.getString("tm","")

    var settingValue: String? = null
    try {
        settingValue = Settings.System.getString(context.contentResolver, "android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC760}")
    }catch (e: Exception){
    }

    // dt is "true" only when the stored "tm" preference equals the system setting. A missing
    // preference ("") compared with an absent setting (null) yields "false".
    putIfNotEmpty(map, (tm == settingValue).toString(),"dt")

    return map
}

/**
 * The third parameter is used as the key. The content is stored only if it is non-null and
 * non-empty.
 */
fun putIfNotEmpty(map: MutableMap<String, String>, content: String?, default: String) {
    if(!TextUtils.isEmpty(content))
        map[default] = content!!
}

/**
 * Each argument is appended with a trailing space, so ("a", 1) logs "a 1 ".
 */
fun logDebugAll(vararg msg: Any?) {
    if(Analytics.isDebugEnabled()) {
        val builder = StringBuilder()
        for (item in msg) {
            builder.append(item).append(" ")
        }
        Log.d("FunReportSdk", builder.toString())
    }
}

fun logDebug(msg: String) {
    if(Analytics.isDebugEnabled()) {
        Log.d("FunReportSdk", msg)
    }
}
