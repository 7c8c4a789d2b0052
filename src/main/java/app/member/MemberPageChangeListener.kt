/*
 * Forwards ViewPager2 banner scroll events to the activity's circle indicator, stores the current
 * page on the activity, and reports that page to the view model as a pair of equal positions.
 */
package app.member

import androidx.viewpager2.widget.ViewPager2
import com.pelvivel.app.cylador.ui.member.MemberActivity

class MemberPageChangeListener(private val activity: MemberActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        activity.binding.circleIndicator.onPageScrollStateChanged(state)
        // The raw scroll state is kept in retryCount as it stands.
        activity.retryCount = state
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Pager positions can exceed the banner count, so the modulo picks the dot: with four
        // banners, position 6 shows dot 2.
        activity.binding.circleIndicator.onPageScrolled(position % MemberBanners.bannerList.size, positionOffset, positionOffsetPixels)
        // Only a zero pixel offset outside a fake drag counts as resting on a page.
        if (!activity.binding.banner.isFakeDragging && positionOffsetPixels == 0) {
            activity.position = position
            activity.viewModel.updateBannerLoadState(position to position)
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        activity.binding.circleIndicator.onPageSelected(position % MemberBanners.bannerList.size)
        activity.position = position
        activity.viewModel.updateBannerLoadState(position to position)
    }
}
