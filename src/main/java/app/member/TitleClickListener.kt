package app.member

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.AppUtils2
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * Customer-service link in the title bar: opens the contact dialog.
 */
class TitleClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: MemberActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Clicks closer together than intervalMillis are dropped; Checkable views always pass.
        if (currentClickTime - view.lastClickTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            AppUtils2.showContactDialog(activity, null)
        }
    }
}
