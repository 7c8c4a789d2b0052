/*
 * Click listener that opens the privacy policy page in WebViewActivity, titled from the
 * privacy_policy string resource, behind the same lastClickTime throttle as the other settings
 * listeners.
 */
package app.setting.action

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import com.pelvivel.app.cylador.ui.webview.WebViewActivity

class PrivacyPolicyClickListener(val view: View, val interval: Long,val activity : SettingActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        if (current - view.lastClickTime > interval || view is Checkable) {
            // Stored before navigating, so a quick second tap within interval is dropped.
            view.lastClickTime = current

            val layout = view as LinearLayout

            WebViewActivity.start(activity,activity.getString(R.string.privacy_policy),"https://h5.legal.example/policy/app/privacy_policy.html")
        }
    }
}
