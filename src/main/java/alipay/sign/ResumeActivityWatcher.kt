/*
 * Lifecycle watcher that waits for one given activity to resume. It then unregisters and clears
 * the callback stored in AlipaySignHandler.lifecycleCallback and launches a subscription check in
 * PayRepository.scope. Resumes of other activities are only logged.
 */
package alipay.sign

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.launch
import app.ipcheck.Logger

class ResumeActivityWatcher(private val registeredActivity: Activity) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(resumeActivity: Activity) {
        Logger.log("onActivityResumed ${resumeActivity.javaClass.name}")
        // The comparison uses ==, which for Activity is identity; the stored callback is removed
        // before the check is launched.
        if (registeredActivity == resumeActivity) {
            AlipaySignHandler.lifecycleCallback?.let {
                val application = resumeActivity.applicationContext as Application
                application.unregisterActivityLifecycleCallbacks(it)
            }
            AlipaySignHandler.lifecycleCallback = null
            PayRepository.scope.launch {
                AlipaySignHandler.checkSubscribe()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
