package app.member

import android.view.View
import androidx.core.widget.NestedScrollView
import app.util2.AppUtils
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.member.MemberActivity

/** Shows the sticky tab row, selects the tab of the visible section and pins the title bar. */
class MemberScrollListener(private val activity: MemberActivity) : NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        val target = activity
        // The sticky tab row appears once scrolling passes the header, less the title bar and
        // 25dp. For example, with a header of 600, a title bar of 100 and 25dp = 50, it shows from
        // scrollY 450.
        if (scrollY < target.binding.header.height - target.binding.titleBar.height - AppUtils.getDimenPixels(R.dimen.dp_25)) {
            target.binding.llTab1.visibility = View.INVISIBLE
        } else {
            target.binding.llTab1.visibility = View.VISIBLE
        }
        // The second tab is selected once the content section's top, less the title bar and tab
        // row heights, is reached.
        if (scrollY >= target.binding.contentSection.y.toInt() - target.binding.titleBar.height - target.binding.llTab.height) {
            target.binding.tab1.isSelected = false
            target.binding.stickyTab1.isSelected = false
            target.binding.tab2.isSelected = true
            target.binding.stickyTab2.isSelected = true
        } else {
            target.binding.tab1.isSelected = true
            target.binding.stickyTab1.isSelected = true
            target.binding.tab2.isSelected = false
            target.binding.stickyTab2.isSelected = false
        }
        // `isLoaded` records whether the title bar is pinned. Crossing past its height pins it at
        // 0. At or below that height it is shifted up by the remainder; for example, a height of
        // 100 at scrollY 40 gives -60.
        if (scrollY > target.binding.titleBar.height && !target.isLoaded) {
            target.isLoaded = true
            target.binding.titleBar.setTranslationY(0.0f)
            target.binding.titleBar.animate()
        } else if (scrollY <= target.binding.titleBar.height || !target.isLoaded) {
            target.isLoaded = false
            target.binding.titleBar.setTranslationY((scrollY - target.binding.titleBar.height).toFloat())
            target.binding.titleBar.animate()
        }
    }
}
