/*
 * Jumps the view pager to the tapped tab and updates the home tab under the rules below. It fires
 * refreshEvent when those rules call for it, then passes the position to
 * MainActivity.trackTabPage.
 */
package app.home

import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.pelvivel.app.cylador.widget.HomeBottomTabGroup

class HomeTabSelectListener(
    private val activity: MainActivity
) : HomeBottomTabGroup.OnTabClickListener {
    override fun onTabClick(position: Int) {
        // Passing false turns off the smooth-scroll animation, so the page changes at once.
        activity.binding.viewPager.setCurrentItem(position, false)
        // Position 0 refreshes only when sheetExpanded holds true; other tabs reset the home icon
        // and text, then always refresh.
        if (position == 0) {
            // An unset sheetExpanded value is not true, so it is treated like a collapsed sheet.
            if (activity.viewModel.sheetExpanded.value == true) {
                activity.updateHomeTab(false)
                activity.viewModel.refreshEvent.value = Unit
            }
        } else {
            activity.binding.tabSecond.setTabImageResource(R.mipmap.icon_home)
            activity.binding.tabSecond.setTabText(R.string.home_fragment_main)
            activity.viewModel.refreshEvent.value = Unit
        }
        MainActivity.trackTabPage(activity, position)
    }
}
