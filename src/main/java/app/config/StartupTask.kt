package app.config

import app.click.Analytics
import app.click.ReportListener
import app.click.ReportResult
import app.member.VipChecker
import app.scope.CommonUtils
import channel.ChannelUtils
import com.`milavia`.report.sdk.ReportSdk
import com.pelvivel.app.cylador.CylaDorApp
import download.DeviceIdUtils
import kotlinx.coroutines.launch
import org.json.JSONObject
import tracking.TrackManager

class StartupTask(
    private val app: CylaDorApp
) : ReportListener {

    /**
     * Returning false leaves the JSON unhandled by this listener.
     */
    override fun handleJson(json: JSONObject): Boolean = false

    override fun onResult(result: ReportResult) {}

    override fun onMessage(message: String) {}

    /**
     * Tracking starts only when the SDK config exists and has status 1; the VIP check runs either
     * way.
     */
    override fun onReady() {
        Analytics.enabled
        val config = ReportSdk.getConfig()
        if (config != null && config.status == 1) {
            TrackManager.instance.start(
                this.app,
                ChannelUtils.getChannel(this.app),
                DeviceIdUtils.getDeviceId(this.app)
            )
        }
        // The check is launched rather than awaited, so onReady returns at once.
        CommonUtils.createMainScope().launch {
            VipChecker.checkVipStatus()
        }
    }
}
