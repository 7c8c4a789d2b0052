package app.login2

import android.util.Log
import com.callaren.phonelogin.PhoneLoginHelper

internal object PhoneLoginLog {
    private val lazyDebugEnabled: Lazy<Boolean> = lazy { PhoneLoginHelper.isPrintLog() }
    val lineSeparator: String? = System.getProperty("line.separator")

    fun logInfo(msg: String) {
        if (lazyDebugEnabled.value) Log.i("PhoneLoginHelper", msg)
    }

    fun logDebug(tag: String, msg: String) {
        if (lazyDebugEnabled.value) Log.d(tag, msg)
    }

    fun logError(tag: String, msg: String) {
        if (lazyDebugEnabled.value) Log.e(tag, "${Thread.currentThread()} - $msg")
    }
}
