package app.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.luck.picture.lib.PictureBaseActivity

/**
 * Shows a dialog on the given fragment manager; the media picker calls it when it opens.
 */
fun interface DialogShower {
    fun show(fragmentManager: FragmentManager)
}

/**
 * Hands the picker screen's fragment manager to the shower once the PictureSelector screen
 * opened next is shown. The shower is read then, so a callback cleared meanwhile shows nothing.
 */
fun Fragment.showTipOnPickerOpen(shower: () -> DialogShower?) {
    val application = requireActivity().application
    application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            if (activity is PictureBaseActivity) {
                application.unregisterActivityLifecycleCallbacks(this)
                shower()?.show(activity.supportFragmentManager)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
}
