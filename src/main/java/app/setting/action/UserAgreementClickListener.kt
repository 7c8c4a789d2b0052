/*
 * Click listener that opens the user agreement page in WebViewActivity, titled from the
 * user_agreement string resource, after the lastClickTime throttle.
 */
package app.setting.action

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import com.pelvivel.app.cylador.ui.webview.WebViewActivity

class UserAgreementClickListener(val view: View, val interval: Long,val activity: SettingActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        // Checkable views skip the interval check, so every click on them opens the page.
        if (current - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = current

          var layout = view as LinearLayout

            WebViewActivity.start(activity,activity.getString(R.string.user_agreement), "https://html.legal.example/app/user_agreement.html")
        }
    }
}
