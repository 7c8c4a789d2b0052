/*
 * Debounces the guide's next button. A click that passes the interval check moves the activity's
 * view pager forward one page, scrolling over 1000 ms. On the last page it opens MemberActivity
 * and finishes the guide instead.
 */
package app.guide

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.util2.lastClickTime
import app.util2.smoothScrollToPage
import com.pelvivel.app.cylador.ui.guide.GuideActivity
import com.pelvivel.app.cylador.ui.member.MemberActivity
import java.util.Objects

class GuideNextClickListener(
    private val view: View,
    private val intervalMillis: Long,
    private val activity: GuideActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentClickTime = System.currentTimeMillis()
        // With intervalMillis 500, a last click at 1000 and a new one at 1400 differ by 400, so
        // the click is ignored; Checkable views always pass.
        if (currentClickTime - view.lastClickTime() > intervalMillis || view is Checkable) {
            view.lastClickTime = currentClickTime

            // Throws ClassCastException unless the constructor's view is a TextView.
            view as TextView
            if (!activity.binding.viewPager.isFakeDragging) {
                val currentPage = activity.currentPage
                Objects.requireNonNull(activity.pagerAdapter)
                // pages 0..3: move on until the last guide page, then open the member page
                if (currentPage < 3) {
                    activity.binding.viewPager.smoothScrollToPage(
                        page = activity.currentPage + 1,
                        duration = 1000
                    )
                } else {
                    MemberActivity.start(activity, "page_guide", "new_splash")
                    activity.finish()
                }
            }
        }
    }

}
