package app.member

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * Second tab (in the tab row and in the sticky row): selects it in both rows and scrolls the content section up under the title bar and tab row.
 */
class FlowTabClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: MemberActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Clicks closer together than intervalMillis are dropped; Checkable views always pass.
        if (currentClickTime - view.lastClickTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            activity.binding.tab1.isSelected = false
            activity.binding.stickyTab1.isSelected = false
            activity.binding.tab2.isSelected = true
            activity.binding.stickyTab2.isSelected = true
            // The same offset at which the page scroll listener selects the second tab.
            val target = activity.binding.contentSection.y.toInt() - activity.binding.titleBar.height - activity.binding.llTab.height
            activity.binding.nsvMain.smoothScrollTo(0, target)
        }
    }
}
