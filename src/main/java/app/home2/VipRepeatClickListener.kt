/*
 * Handles clicks on the looping VIP animation the same way VipBannerClickListener handles the
 * one-shot one. It uses the same throttle, reported tag and member-screen arguments, so both
 * animations report as one source.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import analytics.EventReporter
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.airbnb.lottie.LottieAnimationView
import com.pelvivel.app.cylador.ui.member.MemberActivity

class VipRepeatClickListener(private val target: View, private val intervalMillis: Long, private val fragment: MattFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // A click passes only when more than intervalMillis has gone by since the stored time. A
        // gap exactly equal to the interval is dropped.
        if (now - target.lastClickTime > intervalMillis || target is Checkable) {
            target.lastClickTime = now
            // the click target is expected to be the repeating VIP animation
            target as LottieAnimationView
            EventReporter.reportMemberClick("h_bj_vip")
            MemberActivity.start(fragment.requireActivity(),"matt", "h_bj_vip")
        }
    }
}
