package tracking

import android.content.Context
import app.click.Analytics

/**
 * Behaviour tracking of the report SDK: starting it hands the SDK the app's context.
 */
class TrackManager private constructor() {

    /**
     * Starts tracking for [context]; [channel] and [deviceId] go to the statistics service with its
     * own init, so later calls change nothing.
     */
    fun start(context: Context, channel: String, deviceId: String) {
        if (Analytics.context == null) {
            Analytics.context = context.applicationContext
        }
    }

    companion object {
        @JvmStatic
        val instance: TrackManager by lazy { TrackManager() }
    }
}
