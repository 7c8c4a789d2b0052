/*
 * CoordinatorLayout that hands a nested scroll to its own parent when a downward pull starts with
 * everything at the top: this layout at top 0, the app bar at top 0 and the inner RecyclerView at
 * scroll offset 0. onStartNestedScroll records child, target, axes and type so the handoff can
 * replay a start on the parent. From the handoff on, forwardingScroll routes pre-scroll, scroll,
 * fling and pre-fling to the parent instead of super until onStopNestedScroll clears it. The
 * layout expects an AppBarLayout as its first child and a NestedLinearLayout wrapping a
 * RecyclerView as the scroll target.
 */
package com.pelvivel.app.cylador.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ContextUtilsKt;

import com.pelvivel.app.cylador.view.NestedLinearLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 在顶部向下拉时把嵌套滚动转交给父布局处理
 */
public class MyCoordLayout extends CoordinatorLayout {

    /**
     * True from the handoff in onNestedPreScroll until onStopNestedScroll.
     */
    public boolean forwardingScroll;

    /**
     * Type recorded at the latest start, used to stop this layout's own nested scroll at handoff.
     */
    public int nestedScrollType;

    /**
     * Axes recorded at the latest start; reset to -1 on stop.
     */
    public int nestedAxes;

    /**
     * Child and target recorded at the latest start, replayed to the parent at handoff; cleared on
     * stop.
     */
    public View nestedChild;

    public View nestedTarget;

    //appBarLayout 在onFinishInflate 中赋值，否则可能是null
    public AppBarLayout appBarLayout;

    public MyCoordLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be an AppBarLayout; the cast assumes it.
        appBarLayout = (AppBarLayout) getChildAt(0);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Once handed off, flings go to the parent too.
        if (forwardingScroll) {
            return getParent().onNestedFling(target, velocityX, velocityY, consumed);
        }
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (forwardingScroll) {
            return getParent().onNestedPreFling(target, velocityX, velocityY);
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * @param dx     水平方向滑动的距离（消耗之前）
     * @param dy     垂直方向滑动的距离（消耗之前）
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        ContextUtilsKt.logDebug("HomeSheetBehavior", "MyCoordLayout onNestedPreScroll() called with: target = [" + target + "], dx = [" + dx + "], dy = [" + dy + "], consumed = [" + consumed + "], getTop = " + getTop(), "HomeSheetBehavior");
        // The target must be a NestedLinearLayout whose nested target is a RecyclerView; the casts
        // assume it.
        RecyclerView targetView = (RecyclerView) ((NestedLinearLayout) target).getNestedTarget();
        int scrolled = targetView.computeVerticalScrollOffset();
        ContextUtilsKt.logDebug("HomeSheetBehavior", "MyCoordLayout onNestedPreScroll() scrollOffset=" + scrolled, "HomeSheetBehavior");
        // dy < 0 is a downward finger move; with the list already at offset 0 and the app bar
        // fully shown, this layout has nothing left to scroll.
        if (getTop() == 0 && appBarLayout.getTop() == 0 && scrolled == 0 && dy < 0) {
            forwardingScroll = true;
            // Ends this layout's own nested scroll with the recorded type before the parent takes
            // over, then starts the parent with the recorded child, target and axes and passes it
            // the same dx and dy. This runs on every pre-scroll that meets the condition, not only
            // the first.
            super.onStopNestedScroll(target, nestedScrollType);
            getParent().onStartNestedScroll(nestedChild, nestedTarget, nestedAxes);
            getParent().onNestedPreScroll(target, dx, dy, consumed);
        } else {
            // After a handoff, later pre-scrolls stay with the parent even when the condition no
            // longer holds, e.g. when the finger reverses.
            if (forwardingScroll) {
                getParent().onNestedPreScroll(target, dx, dy, consumed);
            } else {
                super.onNestedPreScroll(target, dx, dy, consumed);
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (forwardingScroll) {
            getParent().onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        } else {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }
    }

    /**
     * @param child        声明此CoordinatorLayout意在滚动的子视图（孙视图），在CoordinatorLayout的另一个子视图的深处。
     * @param target       启动嵌套滚动的目标视图。这是直接子代或child的后代视图。
     * @param axes         为滚动指定嵌套滚动轴。
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        ContextUtilsKt.logDebug("HomeSheetBehavior", "MyCoordLayout onStartNestedScroll() called with: child = [" + child + "], target = [" + target + "], axes = [" + axes + "], type = [" + type + "]", "HomeSheetBehavior");
        // Recorded before the top check, so the fields hold the latest values even when the scroll
        // is refused.
        this.nestedChild = child;
        this.nestedTarget = target;
        this.nestedScrollType = type;
        this.nestedAxes = axes;
        // A layout offset from its parent's top accepts no nested scroll.
        if (getTop() != 0) {
            // if not in top .
            return false;
        }
        return super.onStartNestedScroll(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(View child, int type) {
        if (forwardingScroll) {
            // The parent is stopped with its single-argument form before this layout's own stop.
            getParent().onStopNestedScroll(child);
        }
        super.onStopNestedScroll(child, type);
        // Reset so the next gesture starts unforwarded.
        forwardingScroll = false;
        nestedChild = null;
        nestedAxes = -1;
        nestedTarget = null;
    }


}
