package testsupport

import org.junit.After
import org.junit.Before
import org.junit.BeforeClass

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
    fun setUpDevice() = DeviceSetup.init()

    @After
    fun clearPrefs() = ShadowMMKV.reset()
}
