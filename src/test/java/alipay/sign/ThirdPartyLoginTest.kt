package alipay.sign

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.callback.LoginRequest
import app.home2.UserCenterFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import od.PaySuccessData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest
import java.time.Duration

/** Third-party logins: WeChat from the user centre, Alipay's auth through its pay channel. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLoginTest : AppTest() {

    @Before
    fun startApp() {
        agreePrivacy()
    }

    @Test
    fun weChatLoginFromTheUserCentreStopsWithoutTheWeChatApp() {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent().putExtra("back_to_main", "page_splash")).setup().get()
        main.findViewById<View>(R.id.tab_home)!!.performClick()
        ShadowLooper.idleMainLooper()
        main.supportFragmentManager.fragments.filterIsInstance<UserCenterFragment>().single().binding.avatarIcon.performClick()
        // The WeChat SDK finds no WeChat app on this device, so no auth request goes out.
        assertEquals("您暂未安装微信!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun alipayAuthTakesTheServersParamsToAlipaysAuthPage() {
        val user = runBlocking { PayManager.fetchUserInfo() }!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A device up for more than 3 s: Alipay's SDK takes an auth sooner after boot for a repeat and refuses it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        val events = mutableListOf<String>()
        // Alipay's login channel, taken from the registry as the member page takes WeChat's (WechatLoginStarter).
        ProcessorRegistry.processors[1]!!.login(LoginRequest(activity), object : OrderListener {
            override fun onStart() { events += "start" }
            override fun onSuccess(data: PaySuccessData?) { events += "success" }
            override fun onFailure(code: Int, messageInfo: String, message: String) { events += "failure $code" }
        })
        var next: Intent? = null
        idleUntil { next = shadowOf(activity).nextStartedActivity; next != null || events.size > 1 }
        assertEquals(listOf("start"), events)
        // Without the Alipay app, Alipay's SDK opens its web auth page on the auth URL built from the server's params.
        assertNotNull(next)
        assertEquals("com.alipay.sdk.app.H5OpenAuthActivity", next!!.component!!.className)
        val extras = next!!.extras!!.keySet().joinToString { "${next!!.extras!!.get(it)}" }
        val auth = Uri.decode(Uri.decode(extras))
        assertTrue(auth, auth.contains("https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&") && auth.contains("&state=${user.userId}-"))
    }
}
