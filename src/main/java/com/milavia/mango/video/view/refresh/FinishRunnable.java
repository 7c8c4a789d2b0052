/*
 * Runnable that makes two passes over one SmartRefreshLayout, with phase recording which pass is
 * next. The first pass either resets I0, or cancels R0 and calls q, or, when H0 is Loading and C0
 * and D0 are set, increments phase, reposts itself on F0 after delay and calls q(LoadFinish). The
 * second pass calls C0.b with flag and, unless it returns Integer.MAX_VALUE, sends synthesized
 * MotionEvents to the layout and posts a ScrollRunnable carrying the computed offset.
 */
package com.milavia.mango.video.view.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import scroll.ScrollSpring;

import state.RefreshState;

public class FinishRunnable implements Runnable {
    public int phase;
    public final int delay;
    public final boolean notifyAfter;
    public final boolean flag;
    public final SmartRefreshLayout layout;

    public FinishRunnable(SmartRefreshLayout layout, int delay, boolean notifyAfter, boolean flag) {
        this.layout = layout;
        // delay is the wait before the second pass; notifyAfter decides whether t(true) is called
        // and is read again by ScrollRunnable and AnimEndListener; flag is only passed to C0.b.
        this.delay = delay;
        this.notifyAfter = notifyAfter;
        this.flag = flag;
        this.phase = 0;
    }

    @Override
    public void run() {
        int startDelay = 0;
        // First pass: stop running animations or post the footer's finish pass.
        if (phase == 0) {
            if (layout.H0 == RefreshState.None && layout.I0 == RefreshState.Loading) {
                layout.I0 = RefreshState.None;
            } else {
                ValueAnimator valueAnimator = layout.R0;
                if (valueAnimator != null && (layout.H0.f || layout.H0 == RefreshState.LoadReleased) && layout.H0.d) {
                    // Setting the duration to 0 before cancel means any AnimEndListener on this
                    // animator sees a zero duration and does nothing.
                    valueAnimator.setDuration(0);
                    layout.R0.cancel();
                    layout.R0 = null;
                    if (((SmartRefreshLayout.RefreshKernelImpl) layout.G0).a(0) == null) {
                        layout.q(RefreshState.None);
                    } else {
                        layout.q(RefreshState.PullUpCanceled);
                    }
                } else if (layout.H0 == RefreshState.Loading && layout.C0 != null && layout.D0 != null) {
                    phase++;
                    layout.F0.postDelayed(this, delay);
                    layout.q(RefreshState.LoadFinish);
                    return;
                }
            }
            // This is reached only when the first pass did not repost itself.
            if (notifyAfter) {
                layout.t(true);
            }
            return;
        }
        // Second pass: let the footer finish, then replay pending touches and scroll back.
        int result = layout.C0.b(layout, flag);
        if (result < Integer.MAX_VALUE) {
            boolean even = (notifyAfter && layout.J) && layout.d < 0 && (((ScrollSpring) layout.D0).canLoadMore());
            // Example: with even true, d = -100 and s0 = 60, max(-100, -60) is -60, so
            // startButtonHeight is -40 and f becomes -60; with even false it equals d, and f
            // becomes 0.
            int startButtonHeight = layout.d - (even ? Math.max(layout.d, -layout.s0) : 0);
            long now = System.currentTimeMillis();
            long startTime = now;
            if (layout.p) {
                layout.k = layout.m;
                layout.f = layout.d - startButtonHeight;
                layout.p = false;
                float offset = layout.k + (layout.I ? startButtonHeight : 0);
                SmartRefreshLayout.d(layout, MotionEvent.obtain(startTime, now, MotionEvent.ACTION_DOWN, layout.l, offset + layout.c * 2, 0));
                SmartRefreshLayout.e(layout, MotionEvent.obtain(startTime, now, MotionEvent.ACTION_MOVE, layout.l, offset, 0));
            }
            if (layout.m0) {
                layout.l0 = 0;
                SmartRefreshLayout.f(layout, MotionEvent.obtain(startTime, startTime, MotionEvent.ACTION_UP, layout.l, layout.m, 0));
                layout.m0 = false;
                layout.f = 0;
            }
            // The ScrollRunnable waits result milliseconds only while d is negative; otherwise it
            // is posted with no delay.
            if (layout.d < 0) {
                startDelay = result;
            }
            layout.F0.postDelayed(new ScrollRunnable(FinishRunnable.this, startButtonHeight), startDelay);
        }
    }
}
