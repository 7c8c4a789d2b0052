/*
 * Thin wrappers over android.util.Log: log writes at info level under the caller's tag, while both
 * throwable methods log errors under AccountProvider.
 */
package app.file

import android.util.Log

/**
 * Logging of the account and payment session code.
 */
object AccountProvider {
    private const val TAG = "AccountProvider"

    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun logThrowable(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
