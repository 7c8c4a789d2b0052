/*
 * Opens the member screen when the one-shot VIP animation is clicked, dropping clicks that arrive
 * within intervalMillis of the last time stored on target. Each accepted click is reported before
 * the screen starts.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import analytics.EventReporter
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.airbnb.lottie.LottieAnimationView
import com.pelvivel.app.cylador.ui.member.MemberActivity

class VipBannerClickListener(private val target: View, private val intervalMillis: Long, private val fragment: MattFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // With a 300 ms interval, a click 200 ms after the last is dropped, and one 301 ms after
        // passes. Checkable targets are never throttled.
        if (now - target.lastClickTime > intervalMillis || target is Checkable) {
            target.lastClickTime = now
            // the click target is expected to be the VIP animation
            target as LottieAnimationView
            EventReporter.reportMemberClick("h_bj_vip")
            MemberActivity.start(fragment.requireActivity(),"matt", "h_bj_vip")
        }
    }
}
