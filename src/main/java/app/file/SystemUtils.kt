// CancellableContinuationImpl, DispatchedContinuation and their reuse calls are internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.file

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.login.LoginSession
import com.galberio.cylador.video.cutout.R
import com.gyf.barlibrary.ImmersionBar
import com.huawei.android.app.PackageManagerEx
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import report.ErrorReporter
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.coroutines.Continuation

const val TAG = "sss"

/**
 * Caches the result of getDeviceType. The value -1 means not yet detected, and the first detected
 * type is kept for the rest of the process.
 */
var deviceType = -1

internal const val DEV_PHONE = 0
internal const val DEV_TV = 1
internal const val DEV_WATCH = 2
internal const val DEV_CAR = 3
internal const val DEV_PAD_CHILDREN = 4

/**
 * Automotive device
 */
internal const val DEV_HICAR = 7


/**
 * All of these helpers log under the fixed tag "sss" and prefix the caller's tag in brackets, so
 * logInfo("Net", "ok") logs "[Net]: ok".
 */
fun logInfo(tag: String, msg: String) {
    Log.i(TAG,"[$tag]: $msg")
}

fun logError(tag: String, msg: String) {
    Log.e(TAG,"[$tag]: $msg")
}

fun logDebug(tag: String, msg: String) {
    Log.d(TAG,"[$tag]: $msg")
}

fun logWarn(tag: String, msg:String) {
    Log.w(TAG,"[$tag]: $msg")
}

fun logErrorWithThrowable(tag: String, msg: String, tr:Throwable) {
    Log.e(TAG,"[$tag]: $msg", tr)
}

/**
 * A DispatchedContinuation first offers its cached CancellableContinuationImpl, which is reused
 * only if resetStateReusable succeeds; otherwise a new one is built with mode 2. Any other
 * continuation gets a fresh one with mode 1.
 */
internal fun <T> getCancellableContinuation(
    continuation: Continuation<T>
): CancellableContinuationImpl<T> {
    return if (continuation is DispatchedContinuation<T>) {
        continuation.claimReusableCancellableContinuation()?.takeIf {
            it.resetStateReusable()
        } ?: CancellableContinuationImpl(
            continuation,
            2
        )
    } else {
        CancellableContinuationImpl(continuation, 1)
    }
}

/**
 * The value is encoded big-endian in the first four bytes, followed by three zeros and a final 1;
 * for example, 258 becomes 00 00 01 02 00 00 00 01.
 */
fun intToBytes(value: Int): ByteArray {
    return byteArrayOf(
        ((value ushr  24) and 0xFF).toByte(),
        ((value ushr  16) and 0xFF).toByte(),
        ((value ushr  8) and 0xFF).toByte(),
        ((value ushr  0) and 0xFF).toByte(),
        0,//4~6 byte not used, last byte marks the int type
        0,
        0,
        1
    )
}

fun bytesToInt(bs: ByteArray?): Int {
    if (bs == null) {
        throw RuntimeException("Bytes is empty!!!")
    }
    // Requires exactly 8 bytes ending in 1, matching intToBytes. Only the first four bytes are
    // decoded, and bytes 4 to 6 are not checked.
    if (bs[bs.size - 1].toInt() != 1 || bs.size != 8 ) {
        throw RuntimeException("Type cast exception, unknown type to int")
    }
    var i = 0
    // Masking with 0xFF stops negative bytes from sign-extending, so 00 00 01 02 decodes to 258
    // and FF FF FF FF decodes to -1.
    for (j in 0..3) {
        i = i shl 8
        i = i or (bs[j].toInt() and 0xFF)
    }
    return i
}

/**
 * Checks run in a fixed order: TV, watch, automotive, Huawei kid pad, Huawei car, then phone. The
 * first match is cached, so later calls ignore their context. Both car checks require API 23 or
 * higher.
 */
fun getDeviceType(context: Context): Int {
    if(deviceType >= 0) return deviceType

    val isTV = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
        .currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    if(isTV) {
        deviceType = DEV_TV
        return deviceType
    }

    val isWatch = context.packageManager.hasSystemFeature("android.hardware.type.watch")
    if(isWatch) {
        deviceType = DEV_WATCH
        return deviceType
    }

    val isCar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && context.packageManager.hasSystemFeature("android.hardware.type.automotive")
    if(isCar) {
        deviceType = DEV_CAR
        return deviceType
    }

    val isKidPad = hasHwFeature("com.huawei.software.features.kidpad")
    if(isKidPad) {
        deviceType = DEV_PAD_CHILDREN
        return deviceType
    }

    val isHiCar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && context.packageManager.hasSystemFeature("com.huawei.software.features.car")
    if(isHiCar) {
        deviceType = DEV_HICAR
        return deviceType
    }

    deviceType = DEV_PHONE
    return deviceType
}
/**
 * Catching Throwable means that even an error from a missing Huawei class returns false instead of
 * crashing.
 */
fun hasHwFeature(key: String): Boolean {
    return try {
        PackageManagerEx.hasHwSystemFeature(key)
    } catch (e: Throwable) {
        false
    }
}

/**
 * getDeclaredField only sees fields of one class, so the search climbs from the runtime class
 * through each superclass. It returns the first match, made accessible, or null once the chain
 * ends.
 */
fun getDeclaredField(target: Any, fieldName: String): Field? {
    var clazz: Class<*>? = target.javaClass
    while (clazz != null) {
        try {
            return clazz.getDeclaredField(fieldName).apply {
                if (!isAccessible) isAccessible = true
            }
        } catch (e: NoSuchFieldException) {
        }
        clazz = clazz.superclass
    }
    return null
}

/**
 * Works the same way for methods, and the parameter types must match the declaration exactly.
 */
fun getDeclaredMethod(target: Any, methodName: String, vararg parameterTypes: Class<*>): Method? {
    var clazz: Class<*>? = target.javaClass
    while (clazz != null) {
        try {
            return clazz.getDeclaredMethod(methodName,*parameterTypes).apply {
                if (!isAccessible) isAccessible = true
            }
        } catch (e: NoSuchMethodException) {
        }
        clazz = clazz.superclass
    }
    return null
}

/**
 * Makes the status bar transparent and treats R.id.toolbar as the title bar. The bar is
 * initialized before it is returned.
 */
fun Fragment.initStatusBar(darkFont:Boolean = false,keyboardEnable:Boolean=false): ImmersionBar {
    return ImmersionBar.with(this).transparentStatusBar().titleBar(R.id.toolbar).statusBarDarkFont(darkFont).keyboardEnable(keyboardEnable).apply {
        init()
    }
}

fun Activity.initStatusBar(darkFont:Boolean = false,keyboardEnable:Boolean=false): ImmersionBar {
    return ImmersionBar.with(this).transparentStatusBar().titleBar(R.id.toolbar).statusBarDarkFont(darkFont).keyboardEnable(keyboardEnable).apply {
        init()
    }
}

fun DialogFragment.initStatusBar(darkFont:Boolean, keyboardEnable:Boolean): ImmersionBar {
    return ImmersionBar.with(this).transparentStatusBar().titleBar(R.id.toolbar).statusBarDarkFont(darkFont).keyboardEnable(keyboardEnable).apply {
        init()
    }
}

/**
 * Splits the input on ';' and takes each part shaped like result={...}. It removes the 8-character
 * "result={" prefix and the closing brace, then splits the rest on '&' to find trade_token, quoted
 * or not. For example, result={a=1&trade_token="abc"} yields abc. The outer loop never breaks, so
 * the last matching part wins.
 */
fun parseTradeToken(result: String?): String? {
    if (TextUtils.isEmpty(result)) {
        return null
    }
    val resultStatus = result!!.split(";".toRegex()).toTypedArray()
    var token: String? = null
    for (i in resultStatus.indices) {
        if (resultStatus[i].startsWith("result={") && resultStatus[i].endsWith("}")) {
            val result_code = resultStatus[i].substring(8, resultStatus[i].length - 1)
            val kv =
                result_code.split("&".toRegex()).toTypedArray()
            for (j in kv.indices) {
                if (kv[j].startsWith("trade_token=\"")
                    && kv[j].endsWith("\"")
                ) {
                    // Skips the 13 characters of trade_token=" and drops the closing quote.
                    token = kv[j].substring(
                        13,
                        kv[j].length - 1
                    )
                    break
                } else if (kv[j].startsWith("trade_token=")) {
                    // Skips the 12 characters of trade_token= and keeps the rest unchanged.
                    token = kv[j].substring(12)
                    break
                }
            }
        }
    }
    return token
}

/**
 * Only a non-empty token is saved, under "pref_trade_token", and the log records whether one was
 * found, never its value. Any failure is reported under "biz", logged, and not rethrown.
 */
fun LoginSession.saveTradeToken(context: Context, result: String?){
    try {
        val token = parseTradeToken(result)
        AccountProvider.log("mspl", "trade token present: ${!TextUtils.isEmpty(token)}")
        if (!TextUtils.isEmpty(token)) {
            savePreference(context, "pref_trade_token", token)
        }
    }catch (throwable: Throwable){
        ErrorReporter.report(this,"biz","SaveTradeTokenError",throwable)
        AccountProvider.logThrowable(throwable)
    }
}

/**
 * The same helpers for callers that name them through SystemUtils (and for Java, as statics).
 */
object SystemUtils {

    @JvmStatic
    fun initStatusBar(activity: Activity, darkFont: Boolean = false, keyboardEnable: Boolean = false): ImmersionBar {
        return activity.initStatusBar(darkFont, keyboardEnable)
    }

    @JvmStatic
    fun initStatusBar(fragment: Fragment, darkFont: Boolean = false, keyboardEnable: Boolean = false): ImmersionBar {
        return fragment.initStatusBar(darkFont, keyboardEnable)
    }

    @JvmStatic
    fun initStatusBar(fragment: DialogFragment, darkFont: Boolean = false, keyboardEnable: Boolean = false): ImmersionBar {
        return fragment.initStatusBar(darkFont, keyboardEnable)
    }

    /**
     * The fully qualified names send these calls to the top-level functions instead of recursing
     * into the object members that share their names.
     */
    @JvmStatic
    fun logDebug(tag: String, msg: String) = app.file.logDebug(tag, msg)

    @JvmStatic
    fun logWarn(tag: String, msg: String) = app.file.logWarn(tag, msg)

    @JvmStatic
    fun intToBytes(value: Int): ByteArray = app.file.intToBytes(value)

    @JvmStatic
    fun bytesToInt(bs: ByteArray?): Int = app.file.bytesToInt(bs)
}
