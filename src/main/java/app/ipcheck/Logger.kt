/*
 * Thin wrappers over android.util.Log: log writes info, d and debug write debug, warn writes
 * warnings, error and e write errors; the forms without a tag use TAG.
 */
package app.ipcheck

import android.util.Log

/**
 * Logcat logging for the SDK-style parts of the app. Calls without a tag log under [TAG].
 */
object Logger {
    const val TAG = "Logger"

    /**
     * JvmStatic lets Java callers write Logger.log directly, without INSTANCE.
     */
    @JvmStatic
    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun debug(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun warn(msg: String) {
        Log.w(TAG, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    @JvmStatic
    fun error(msg: String) {
        Log.e(TAG, msg)
    }

    /**
     * tr defaults to null, so error(tag, msg) logs no stack trace.
     */
    @JvmStatic
    fun error(tag: String, msg: String, tr: Throwable? = null) {
        Log.e(tag, msg, tr)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String, tr: Throwable?) {
        Log.e(TAG, msg, tr)
    }
}
