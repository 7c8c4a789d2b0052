/*
 * Handler that drives periodic remote config refreshes on its looper. Each message starts a fetch
 * with success and failure listeners, and exceptions thrown while starting it are reported. The
 * handler then reposts startMessageWhat, so once the first message arrives the cycle repeats.
 */
package app.config

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.pelvivel.app.cylador.CylaDorApp
import report.ErrorReporter

class RemoteConfigHandler(
    private val app: CylaDorApp,
    looper: Looper
) : Handler(looper) {

    companion object {
        const val WHAT_FETCH = 0
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        RemoteConfigHandler::class.java.simpleName
        try {
            app.agConnectConfig
                ?.fetch(app.refreshIntervalSeconds)
                ?.addOnSuccessListener(FetchSuccessListener(app, this))
                ?.addOnFailureListener(FetchFailureListener(this))
                ?.addOnCompleteListener { }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        // This call sits outside the try, so a failed fetch still schedules the next one. For
        // example, 3600 s posts after 3,600,000 ms.
        sendEmptyMessageDelayed(app.startMessageWhat, app.refreshIntervalSeconds * 1000L)
    }
}
