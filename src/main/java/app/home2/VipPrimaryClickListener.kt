/*
 * Handles taps on the primary VIP animation view. After passing the debounce check, it reports a
 * member click tagged "h_vip" and opens MemberActivity from the fragment's activity.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.airbnb.lottie.LottieAnimationView
import com.pelvivel.app.cylador.ui.member.MemberActivity
import analytics.EventReporter

class VipPrimaryClickListener(
    private val view: View,
    private val debounceMillis: Long,
    private val fragment: HomeFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Ignore repeated clicks within the debounce window; checkable views always pass
        if (now - view.lastClickTime() > debounceMillis || view is Checkable) {
            // Stamping the time first means that, with a 500 ms window, taps at 1000 and 1400
            // differ by 400, so the second tap is ignored.
            view.lastClickTime = now
            // Throws ClassCastException unless the view is a LottieAnimationView.
            view as LottieAnimationView
            EventReporter.reportMemberClick("h_vip")
            // Passes "main" and the same "h_vip" tag that was just reported.
            MemberActivity.start(fragment.requireActivity(), "main", "h_vip")
        }
    }
}
