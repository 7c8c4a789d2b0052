/*
 * Moves the member screen's banner forward one page per tick. The tick is a pair whose first value
 * must match the activity's current position, and the activity's startTime field throttles the
 * ticks.
 */
package app.member

import app.util2.smoothScrollToPage
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * banner 自动滚动到下一页
 */
internal class BannerAutoScroll(private val activity: MemberActivity) :
    (Pair<Int, Any?>) -> Unit {

    override fun invoke(it: Pair<Int, Any?>) {
        // A tick is skipped while the banner is being fake-dragged, while retryCount is nonzero,
        // when its position is stale, or within 200 ms of the last scroll.
        if (!(activity.binding.banner.isFakeDragging ||
            activity.retryCount != 0 ||
            it.first != activity.position ||
            System.currentTimeMillis() - activity.startTime <= 200L)
        ) {
            activity.startTime = System.currentTimeMillis()
            val position = activity.position
            // At position Int.MAX_VALUE - 1 the banner jumps to page 0 without animation instead
            // of scrolling further.
            if (position == Int.MAX_VALUE - 1) {
                activity.binding.banner.setCurrentItem(0, false)
            } else {
                activity.binding.banner.smoothScrollToPage(position + 1, 1000L)
            }
        }
    }
}
