/*
 * Throttled click handler that reports a member click and either runs the fragment's
 * reset-to-state-0 action at once or opens MemberActivity, leaving that action pending on the
 * fragment.
 */
package app.fenvanix

import analytics.EventReporter
import android.view.View
import android.widget.Checkable
import app.util2.AppUtils
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.member.MemberActivity

class MemberClickListener(
    val view: View,
    val clickIntervalMillis: Long,
    val fragment: ModifyAgeFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Passes when more than clickIntervalMillis has elapsed since the view's last recorded
        // click (interval 500, last click at 1000: 1400 is ignored, 1600 passes); Checkable views
        // always pass.
        if (currentTime - lastClickTime(view) > clickIntervalMillis || view is Checkable) {
            setLastClickTime(view, currentTime)
            EventReporter.reportMemberClick(fragment.fromFunc + "_bj_js")
            fragment.pendingLoginAction = Runnable {
                fragment.updateSelectState(0)
            }

            if (AppUtils.isFeatureEnabled()) {
                fragment.pendingLoginAction?.run()
                fragment.pendingLoginAction = null
            } else {
                fragment.activity?.let {
                    MemberActivity.start(it, "source", fragment.fromFunc)
                }
            }
        }
    }
}
