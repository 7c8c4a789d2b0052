/*
 * ViewPager that logs its nested-scroll callbacks under the "HomeSheetBehavior" tag and otherwise
 * defers to ViewPager, returning super's results unchanged. The logs trace both directions of
 * nested scrolling: calls arriving from a scrolling descendant (onStartNestedScroll,
 * onNestedPreScroll, onNestedScroll) and the pager's own outgoing startNestedScroll to its
 * ancestors.
 */
package com.pelvivel.app.cylador.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The log runs before super, so it shows dx and dy before the pager consumes any; consumed
        // is printed as an array reference, not its values.
        Log.d("HomeSheetBehavior", "ViewPagerEx onNestedPreScroll() called with: target = [" + target + "], dx = [" + dx + "], dy = [" + dy + "], consumed = [" + consumed + "]");
        super.onNestedPreScroll(target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.d("HomeSheetBehavior", "ViewPagerEx onNestedScroll() called with: target = [" + target + "], dxConsumed = [" + dxConsumed + "], dyConsumed = [" + dyConsumed + "], dxUnconsumed = [" + dxUnconsumed + "], dyUnconsumed = [" + dyUnconsumed + "]");
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        Log.d("HomeSheetBehavior", "ViewPagerEx onStartNestedScroll() called with: child = [" + child + "], target = [" + target + "], nestedScrollAxes = [" + nestedScrollAxes + "]");
        // Logged after super so the trace shows whether ViewPager accepted the nested scroll
        // offered by this descendant.
        boolean startNestedScroll = super.onStartNestedScroll(child, target, nestedScrollAxes);
        Log.d("HomeSheetBehavior", "ViewPagerEx onStartNestedScroll: startNestedScroll=" + startNestedScroll);
        return startNestedScroll;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        Log.d("HomeSheetBehavior", "ViewPagerEx startNestedScroll() called with: axes = [" + axes + "]");
        // Outgoing side: true only if some ancestor accepted a nested scroll along these axes.
        boolean startNestedScroll = super.startNestedScroll(axes);
        Log.d("HomeSheetBehavior", "ViewPagerEx startNestedScroll: startNestedScroll=" + startNestedScroll);
        return startNestedScroll;
    }
}
