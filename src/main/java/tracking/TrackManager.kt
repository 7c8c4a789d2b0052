package tracking

import android.content.Context
import app.click.Analytics

/**
 * Behaviour tracking of the report SDK. Once started it knows the app's channel and device id,
 * which go with every tracked event.
 */
class TrackManager private constructor() {

    var channel: String = ""
        private set

    var deviceId: String = ""
        private set

    var isStarted = false
        private set

    /**
     * Starts tracking for [context]; later calls only update the channel and device id.
     */
    fun start(context: Context, channel: String, deviceId: String) {
        this.channel = channel
        this.deviceId = deviceId
        if (Analytics.context == null) {
            Analytics.context = context.applicationContext
        }
        isStarted = true
    }

    companion object {
        @JvmStatic
        val instance: TrackManager by lazy { TrackManager() }
    }
}
