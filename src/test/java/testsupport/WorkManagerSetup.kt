package testsupport

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * Starts WorkManager as the app's merged manifest would (androidx.startup), which Robolectric
 * does not run; a second call in the same JVM finds it started.
 */
object WorkManagerSetup {
    @JvmStatic
    fun init() {
        runCatching { WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build()) }
    }
}
