package app.guide

import androidx.viewpager2.widget.ViewPager2
import com.pelvivel.app.cylador.ui.guide.GuideActivity

/**
 * Keeps GuideActivity.currentPage on the selected page, which the next button and back read.
 */
class GuidePageChangeCallback(private val activity: GuideActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.currentPage = position
    }
}
