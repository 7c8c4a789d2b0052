/*
 * Bolds the selected tab, returns unselected tabs to normal, and sometimes moves the pager.
 */
package app.mediaedit

import android.graphics.Typeface
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(val owner: BackgroundPanelFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {
        owner.styleTabText(tab, Typeface.NORMAL)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Only positions above 0 and below the pager's current child count are forwarded to the
        // pager; other positions are only restyled.
        if (tab.position < owner.binding.vpBgContent.childCount && tab.position > 0) {
            owner.binding.vpBgContent.setCurrentItem(tab.position, false)
        }
        owner.styleTabText(tab, Typeface.BOLD)
    }
}
