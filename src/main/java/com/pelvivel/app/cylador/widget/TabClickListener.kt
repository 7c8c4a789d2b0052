/*
 * Debounces taps on a home bottom tab, then selects tabView in tabGroup and passes the clicked
 * tab's tag, parsed as an Int, to the group's tabClickListener.
 */
package com.pelvivel.app.cylador.widget

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import app.util2.setLastClickTime

class TabClickListener(private val clickedView: View, private val clickInterval: Long, private val tabGroup: HomeBottomTabGroup, private val tabView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // A Checkable clickedView passes every time; otherwise with a 300 ms interval, taps at
        // 1000 and 1200 ms keep only the first.
        val currentTime = System.currentTimeMillis()
        //防快速双击
        if (currentTime - clickedView.lastClickTime() > clickInterval || clickedView is Checkable) {
            //更新最后一次点击时间
            clickedView.lastClickTime = currentTime
            // Throws unless clickedView is a HomeBottomTabView whose tag is a numeric String.
            val clickedTab = clickedView as HomeBottomTabView
            tabGroup.setSelectTab(tabGroup, tabView as HomeBottomTabView);
            tabGroup.tabClickListener?.onTabClick((clickedTab.tag as String).toInt())
        }
    }

}
