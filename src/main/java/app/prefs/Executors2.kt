/*
 * Holds process-wide executors: one runs tasks one at a time in submission order, the other
 * spreads them over three threads.
 */
package app.prefs

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object Executors2 {
    @JvmField
    val singleExecutor: Executor = Executors.newSingleThreadExecutor()

    @JvmField
    val fixedExecutor: Executor = Executors.newFixedThreadPool(3)

    private val mainThreadHandler = Handler(Looper.getMainLooper())
}
