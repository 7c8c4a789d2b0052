/*
 * Base activity for the app's screens. getResources pins font scaling to the default
 * configuration, and onCreate attaches a BackendMakeNotifyLifecycle observer to every activity
 * except MediaEditActivity. Subclasses annotated with FragmentAnnotation pass themselves to
 * AppUtils.registerSubscriber in onCreate and unregisterSubscriber in onDestroy. Subclasses
 * annotated with PageRoute have their ImmersionBar destroyed in onDestroy.
 */
package app.ui.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import route.FragmentAnnotation
import route.PageRoute
import app.prefs.PrefsManager
import app.util2.AppUtils
import com.pelvivel.app.cylador.core.lifecycle.BackendMakeNotifyLifecycle
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.gyf.barlibrary.ImmersionBar

open class BaseActivity: AppCompatActivity() {
    val tag = javaClass.simpleName

    override fun getResources(): Resources {
        val resources = super.getResources()//字体缩放不为默认值时还原为默认配置
        // setToDefaults resets every configuration field, not only fontScale, and this runs on
        // every getResources call while the scale differs from 1.
        if (resources.getConfiguration().fontScale != 1f){
            val configuration = Configuration()
            configuration.setToDefaults()//还原
            resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        }
        return resources
    }

    fun applySecureFlag() {
        // A missing preference reads as false, so FLAG_SECURE is added and screenshots are blocked
        // unless the flag was saved as true.
        val snapshotEnabled = PrefsManager.getInstance().prefs
            .getBoolean("is_screen_snapshot_enable", false)
        if (!snapshotEnabled) {
             window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same annotation check runs in onDestroy, so registration and unregistration stay
        // paired per class.
        if (javaClass.isAnnotationPresent(FragmentAnnotation::class.java)) {
            AppUtils.registerSubscriber(this)
        }
        // 设置后台型制作
        if (this !is MediaEditActivity) {
            lifecycle.addObserver(BackendMakeNotifyLifecycle(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(FragmentAnnotation::class.java)) {
            AppUtils.unregisterSubscriber(this)
        }
        // Only PageRoute-annotated classes release ImmersionBar here.
        if (javaClass.isAnnotationPresent(PageRoute::class.java)) {
            ImmersionBar.with(this).destroy() //在BaseActivity里销毁
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
