package testsupport

import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import com.luck.picture.lib.tools.DoubleUtils
import org.robolectric.util.ReflectionHelpers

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
    }

    @After
    fun clearPrefs() = ShadowMMKV.reset()
}
