package download

import android.content.Context
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.scheduler.RequirementsWatcher

/**
 * Watches the given requirements (for instance the network) for a screen's lifetime and reports
 * every change to listener. start() begins watching, release() stops it.
 */
class DownloadHelper(
    context: Context,
    listener: RequirementsWatcher.Listener,
    requirements: Requirements,
) {
    private val watcher = RequirementsWatcher(context.applicationContext, listener, requirements)

    /**
     * Returns the requirements not met at the time of the call.
     */
    fun start(): Int = watcher.start()

    fun release() {
        watcher.stop()
    }
}
