/*
 * Extends the Material AppBarLayout behaviour so that each nested pre-scroll logs its arguments
 * and reports its vertical delta to an optional listener, then lets the standard behaviour handle
 * the scroll unchanged.
 */
package com.pelvivel.app.cylador.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class MyAppbarLayoutBehavior : AppBarLayout.Behavior {
    var scrollListener: ScrollListener? = null

    constructor() : super()
    /**
     * This (Context, AttributeSet) constructor lets the behaviour be named in layout XML through
     * layout_behavior.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        Log.d(
            "HomeSheetBehavior",
            "MyAppbarLayoutBehavior onNestedPreScroll() called with: coordinatorLayout = $coordinatorLayout, child = $child, target = $target, dx = $dx, dy = $dy, consumed = ${
                consumed.contentToString()
            }, type = $type"
        )
        // The listener runs before super, so it sees dy before the app bar consumes any of it.
        // With no listener set, the scroll is only logged and passed on.
        scrollListener?.onScrolled(dy)
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    interface ScrollListener {
        fun onScrolled(dy: Int)
    }
}
