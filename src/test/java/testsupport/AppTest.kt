package testsupport

import alipay.sign.PayManager
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import com.luck.picture.lib.tools.DoubleUtils
import com.pelvivel.app.cylador.CylaDorApp
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import stubs.server.PaidUsers

/** What each test of the app needs: the stand-in server, the device (DeviceSetup), and fresh prefs after each test. */
abstract class AppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            AppServer.start()
        }
    }

    @Before
    fun setUpDevice() {
        AppServer.start()
        DeviceSetup.init()
        // The album refuses a second opening within 800 ms and keeps that time in a static field,
        // which, unlike the app's process, outlives a test.
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L)
        // FileProvider keeps each authority's folders in a static cache, which outlives the data folder of a test before.
        ReflectionHelpers.getStaticField<MutableMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    @After
    fun clearPrefs() = ShadowMMKV.reset()

    /** The privacy dialog agreed: the app then starts its SDKs. */
    protected fun agreePrivacy() {
        AppPrefs.isAgreePrivacy = true
        ApplicationProvider.getApplicationContext<CylaDorApp>().initThirdPartySdks()
    }

    /** How many tenths of a (looper) second [idleUntil] waits at most. */
    protected open val idleSteps = 100

    /** Runs the main looper while the server and background threads answer, until [done]. */
    protected fun idleUntil(done: () -> Boolean) {
        for (step in 1..idleSteps) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(100)
        }
    }

    /** The next screen of class [cls] that was started, skipping others. */
    protected fun nextStarted(cls: Class<*>): Intent? {
        val app = ApplicationProvider.getApplicationContext<CylaDorApp>()
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component?.className == cls.name) return intent
        }
    }

    /** The pay server answers this user as paid (or not), and the app has asked it. */
    protected fun paid(paid: Boolean) {
        PaidUsers.set(AppServer.start(), paid)
        runBlocking { PayManager.fetchUserInfo() }
        assertEquals(paid, PayManager.isSubscribed())
    }
}
