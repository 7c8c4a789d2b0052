package app.member

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * Close buttons of the header and of the pinned title bar: report the close like back does and leave the page.
 */
class ImageOneClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: MemberActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // Clicks closer together than intervalMillis are dropped; Checkable views always pass.
        if (currentClickTime - view.lastClickTime > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime
            MemberActivity.reportAndExit(activity)
        }
    }
}
