package app.member

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * First tab (in the tab row and in the sticky row): selects it in both rows and scrolls the page back to the top.
 */
class TabClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: MemberActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Clicks closer together than intervalMillis are dropped; Checkable views always pass.
        if (currentClickTime - view.lastClickTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            activity.binding.tab1.isSelected = true
            activity.binding.stickyTab1.isSelected = true
            activity.binding.tab2.isSelected = false
            activity.binding.stickyTab2.isSelected = false
            activity.binding.nsvMain.smoothScrollTo(0, 0)
        }
    }
}
