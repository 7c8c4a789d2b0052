/*
 * Checks three ways the system or a remote service reaches the app under Robolectric: WeChat's
 * refresh broadcast, a push intent to the push service, and the ad configs filled from remote
 * config. The WeChat test swaps the app's static WeChat API for a recording proxy. A finally block
 * puts the original back, so later tests see it again. The ad tests read AdConfigs before and
 * after privacy consent, and the remote values only appear after consent.
 */
package app.config

import ads.config.AdConfigs
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.service.AppHmsMessageService
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.openapi.IWXAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** System hooks: WeChat's registration broadcast, a push message, and the ad configs' remote config. */
@RunWith(RobolectricTestRunner::class)
class SystemHooksTest : AppTest() {

    /**
     * Read through a getter on every use, so each test gets the application Robolectric built for
     * that test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<CylaDorApp>()

    @Test
    fun weChatsRefreshBroadcastRegistersTheAppId() {
        val registered = mutableListOf<Any?>()
        val wxApi = CylaDorApp.wxApi
        // The dynamic proxy implements every IWXAPI method: it records the first argument of each
        // registerApp call and returns true from every call.
        CylaDorApp.wxApi = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
            if (method.name == "registerApp") registered += args[0]
            true
        } as IWXAPI
        try {
            // setPackage makes the broadcast explicit, so it goes to the app's own receiver.
            app.sendBroadcast(Intent(ConstantsAPI.ACTION_REFRESH_WXAPP).setPackage(app.packageName))
            // Receivers run on the main looper; idling it delivers the broadcast before the
            // finally block restores the real API.
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            CylaDorApp.wxApi = wxApi
        }
        // Exactly one registration is expected; a repeated registerApp call would make the list
        // longer and fail the test.
        assertEquals(listOf("YOUR_WECHAT_APP_ID"), registered)
    }

    @Test
    fun aPushMessageReachesThePushService() {
        val push = Intent("com.huawei.push.action.MESSAGING_EVENT").setPackage(app.packageName)
        // single() fails if no service answers the push action or more than one does.
        assertEquals(AppHmsMessageService::class.java.name, app.packageManager.queryIntentServices(push, 0).single().serviceInfo.name)
        // The test asserts nothing after this line: it passes if creating the service and
        // delivering the intent throws nothing.
        Robolectric.buildService(AppHmsMessageService::class.java, push.putExtra("DATA_STATE", "1")).create().startCommand(0, 1)
    }

    @Test
    fun theAdConfigsComeFromTheRemoteConfigService() {
        // These are stored before consent, so the test can show that the remote config leaves them
        // as they were.
        AppPrefs.saveSuccessDialogAdTime = 1234L
        AppPrefs.saveSuccessDialogAdShowTimes = 2L
        agreePrivacy()
        // The remote fetch is asynchronous. A max count of 3 shows that remote values have
        // replaced the defaults, which hold 1000 before consent.
        idleUntil { AdConfigs.getSaveToAlbumAd().maxShowCount == 3 }

        val save = AdConfigs.getSaveToAlbumAd()
        assertTrue(save.isAdSwitchOn)
        // 300_000 ms is five minutes.
        assertEquals(300_000L, save.intervalTime)
        // The times and counts of shown ads stay the app's own.
        assertEquals(1234L, save.firstTime)
        assertEquals(2L, save.lastTime)
        assertEquals(5, AdConfigs.getMainFeedAd().maxShowCount)
    }

    @Test
    fun beforeConsentAdsStayOffAndAfterInstallTheyWaitOutTheProtectTime() {
        // Read before agreePrivacy, so the defaults apply: the switch is off and the count is
        // 1000.
        val save = AdConfigs.getSaveToAlbumAd()
        assertFalse(save.isAdSwitchOn)
        assertEquals(1000, save.maxShowCount)
        AppPrefs.appInstallTime = System.currentTimeMillis()
        assertTrue(save.isInProtectTime)
        // Protect time holds right after install and is over 29 hours later, so it ends somewhere
        // in between.
        AppPrefs.appInstallTime = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(29)
        assertFalse(save.isInProtectTime)
    }
}
