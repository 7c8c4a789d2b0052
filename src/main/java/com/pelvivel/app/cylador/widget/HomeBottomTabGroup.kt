package com.pelvivel.app.cylador.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Holds the bottom HomeBottomTabViews. Exactly one tab is checked at a time; a click on a tab
 * (see TabClickListener) checks it and reports its index to tabClickListener.
 */
class HomeBottomTabGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnTabClickListener {
        fun onTabClick(position: Int)
    }

    var tabClickListener: OnTabClickListener? = null

    fun setOnTabClickListener(listener: OnTabClickListener?) {
        tabClickListener = listener
    }

    /**
     * Checks selected and unchecks every other tab of group.
     */
    fun setSelectTab(group: HomeBottomTabGroup, selected: HomeBottomTabView) {
        for (index in 0 until group.childCount) {
            val child = group.getChildAt(index)
            if (child is HomeBottomTabView) {
                child.tabChecked = child == selected
            }
        }
    }
}
