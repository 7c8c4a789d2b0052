/*
 * Click listener that shows a MemberRenewalDialog and finishes the settings activity through
 * FinishActivityLambda once that dialog is dismissed.
 */
package app.setting.action

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.member2.MemberRenewalDialog
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.setting.SettingActivity

class SettingDialogClickListener (val view: View, val interval: Long,val activity: SettingActivity): View.OnClickListener  {


    override fun onClick(v: View?) {
        val current = System.currentTimeMillis()
        if (current - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = current

            val layout = view as LinearLayout
            val dialog = MemberRenewalDialog()
            dialog.onDismiss = FinishActivityLambda(activity)
            // The current time in milliseconds serves as the fragment tag, so each show gets its
            // own tag.
            dialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
    }

}
