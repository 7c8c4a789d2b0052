/*
 * Restyles tabs as the selection changes. Each time, it rebuilds the tab's custom view through
 * TellaZaFragment.createTabView and then toggles parts of that view. A selected tab shows its
 * indicator and a 20sp title. An unselected tab hides its indicator and background and gets a 16sp
 * title. Reselecting a tab changes nothing.
 */
package app.home2

import android.view.View
import android.widget.TextView
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val context: TellaZaFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // 选中tab时显示指示器并放大标题文字
        tab!!.customView = null
        val customTabView: View = TellaZaFragment.createTabView(context, tab)

        val indicatorView: View = customTabView.findViewById(R.id.view_indicator)!!
        indicatorView.setVisible(true)
        val title = customTabView.findViewById<TextView>(R.id.tv_title)!!
        title.textSize = 20f
        tab.customView = customTabView
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // 默认不选择，指示器不显示，背景取消，恢复其他tab的默认效果
        tab!!.customView = null
        val customTabView: View = TellaZaFragment.createTabView(context, tab)

        val indicatorView: View = customTabView.findViewById(R.id.view_indicator)!!
        indicatorView.setVisible(false)
        // Only this path hides the background. onTabSelected leaves it as createTabView built it.
        val bgView: View = customTabView.findViewById(R.id.iv_tab_bg)!!
        bgView.setVisible(false)
        val title = customTabView.findViewById<TextView>(R.id.tv_title)!!
        title.textSize = 16f
        tab.customView = customTabView
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }


}
