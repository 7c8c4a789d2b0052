/*
 * Writes to Logcat only when PhoneLoginHelper.isLogPrint was true at the first logging call; the
 * flag is read lazily once, so later changes to it are not seen. Error lines are prefixed with the
 * calling thread.
 */
package app.login2

import android.util.Log
import com.callaren.phonelogin.PhoneLoginHelper

internal object PhoneLoginLog {
    val enabled: Lazy<Boolean> = lazy { PhoneLoginHelper.isLogPrint }
    val LINE_SEPARATOR: String = System.lineSeparator()

    fun log(msg: String) {
        if (enabled.value) Log.i("PhoneLoginHelper", msg)
    }

    fun log(tag: String, msg: String) {
        if (enabled.value) Log.i(tag, msg)
    }

    fun logDebug(tag: String, msg: String) {
        if (enabled.value) Log.d(tag, msg)
    }

    fun logError(tag: String, msg: String) {
        if (enabled.value) Log.e(tag, "${Thread.currentThread()} - $msg")
    }
}
