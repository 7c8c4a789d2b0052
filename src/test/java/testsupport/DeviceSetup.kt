package testsupport

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * What a phone has before the app runs and Robolectric does not give: WorkManager started as the
 * merged manifest would (androidx.startup), and an Android id, from which the app derives the
 * device token that the pay server registers. A second call in the same JVM finds both in place.
 */
object DeviceSetup {
    @JvmStatic
    fun init() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c41d07e3a68")
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
    }
}
