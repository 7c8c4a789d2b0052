package report

import com.tencent.bugly.crashreport.CrashReport

/**
 * Sends caught exceptions to the crash report service (Bugly).
 */
object ErrorReporter {

    @JvmStatic
    fun report(throwable: Throwable) {
        CrashReport.postCatchedException(throwable)
    }

    /**
     * [type] and [name] say where the error came from; they are put in front of the message of the
     * reported exception, which keeps [throwable] as its cause.
     */
    @JvmStatic
    fun report(source: Any?, type: String, name: String, throwable: Throwable) {
        val where = source?.javaClass?.simpleName ?: "unknown"
        CrashReport.postCatchedException(RuntimeException("$type/$name in $where: ${throwable.message}", throwable))
    }
}
