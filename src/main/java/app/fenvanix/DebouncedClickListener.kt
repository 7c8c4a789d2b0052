/*
 * Guards the fragment's modify control against repeated clicks, then reports an event and queues
 * runModifyFlow in pendingAction. The queued action runs at once on low-end devices; otherwise
 * MemberActivity opens first.
 */
package app.fenvanix

import analytics.EventReporter
import android.view.View
import android.widget.Checkable
import app.util2.AppUtils
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.member.MemberActivity

class DebouncedClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val fragment: ModifyGenderFragment
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable views skip the interval. Otherwise, with a 500 ms interval, clicks at 1000 and
        // 1400 keep only the first, and one at 1600 passes.
        if (now - view.lastClickTime > intervalMillis || view is Checkable) {
            view.lastClickTime = now

            val source: String = fragment.fromFunc
            EventReporter.reportMemberClick("${source}_bj_js")
            // After the purchase the edit flow runs again, now with access.
            fragment.pendingAction = Runnable { fragment.runModifyFlow() }
            if (AppUtils.isLowEndDevice()) {
                fragment.pendingAction?.run()
                fragment.pendingAction = null
            } else {
                fragment.activity?.let {
                    MemberActivity.start(it, "source", fragment.fromFunc)
                }
            }
        }
    }

}
