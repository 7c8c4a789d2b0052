/*
 * ReportListener for app startup whose only active callback is onReady. onReady starts
 * TrackManager with the channel and device id when the analytics config has status 1. In every
 * case it then launches a VIP status check. handleJson always returns false, and onResult and
 * onMessage ignore their input.
 */
package app.config

import app.click.Analytics
import app.click.ReportListener
import app.click.ReportResult
import app.member.VipChecker
import app.scope.CommonUtils
import alipay.sign.AppUtils
import com.pelvivel.app.cylador.CylaDorApp
import app.deviceid.DeviceIdProvider
import kotlinx.coroutines.launch
import org.json.JSONObject
import tracking.TrackManager

class StartupTask(
    private val app: CylaDorApp
) : ReportListener {

    override fun handleJson(json: JSONObject): Boolean = false

    override fun onResult(result: ReportResult) {}

    override fun onMessage(message: String) {}

    override fun onReady() {
        Analytics.enabledAnalytics
        val config = Analytics.getConfig()
        // A null config, or any status other than 1 such as 0, skips tracking but not the VIP
        // check.
        if (config != null && config.status == 1) {
            TrackManager.instance.start(
                this.app,
                AppUtils.getChannel(this.app),
                DeviceIdProvider.getDeviceId(this.app)
            )
        }
        CommonUtils.createMainScope().launch {
            VipChecker.checkVipStatus()
        }
    }
}
