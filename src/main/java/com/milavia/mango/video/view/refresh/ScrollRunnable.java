/*
 * Runnable posted by FinishRunnable's second pass that chooses how the layout moves back from its
 * offset d, and makes sure the end handling runs in every case. It either asks G0.a for an
 * animator, resets through G0.b and G0.c, or calls q(None), and then either attaches an
 * AnimEndListener to the animator or calls that listener at once.
 */
package com.milavia.mango.video.view.refresh;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import scroll.ScrollSpring;

import state.RefreshState;

public class ScrollRunnable implements Runnable {
    public final int offset;
    public final FinishRunnable finish;

    public ScrollRunnable(FinishRunnable finishRunnable, int offset) {
        finish = finishRunnable;
        this.offset = offset;
    }

    @Override
    public void run() {
        SmartRefreshLayout layout = finish.layout;
        ValueAnimator.AnimatorUpdateListener updateListener = null;
        // offset is the startButtonHeight from FinishRunnable; when it is negative and P is set,
        // D0 may supply an update listener, which is run once with an empty ofInt(0, 0) animator.
        if (layout.P && offset < 0) {
            updateListener = ((ScrollSpring) (layout.D0)).scrollWhenFinished(layout.d);
            if (updateListener != null) {
                ((ScrollSpring) updateListener).onAnimationUpdate(ValueAnimator.ofInt(0, 0));
            }
        }
        AnimatorListenerAdapter listener = new AnimEndListener(ScrollRunnable.this);
        ValueAnimator scrollAnimator;
        if (finish.layout.d > 0) {
            scrollAnimator = ((SmartRefreshLayout.RefreshKernelImpl) finish.layout.G0).a(0);
        } else if (updateListener != null || finish.layout.d == 0) {
            ValueAnimator valueAnimator = finish.layout.R0;
            if (valueAnimator != null) {
                valueAnimator.setDuration(0);
                finish.layout.R0.cancel();
                finish.layout.R0 = null;
            }
            ((SmartRefreshLayout.RefreshKernelImpl) (finish.layout.G0)).b(0, false);
            ((SmartRefreshLayout.RefreshKernelImpl) (finish.layout.G0)).c(RefreshState.None);
            scrollAnimator = null;
        } else if (finish.notifyAfter && finish.layout.J) {
            // Example with s0 = 60: d = -100 is below -60, so G0.a(-60) is used; d = -30 is not,
            // so q(None) is called and there is no animator.
            final int bottomHeight = -finish.layout.s0;
            if (finish.layout.d < bottomHeight) {
                scrollAnimator = ((SmartRefreshLayout.RefreshKernelImpl) finish.layout.G0).a(bottomHeight);
            } else {
                scrollAnimator = null;
                finish.layout.q(RefreshState.None);
            }
        } else {
            scrollAnimator = ((SmartRefreshLayout.RefreshKernelImpl) finish.layout.G0).a(0);
        }

        if (scrollAnimator != null) {
            scrollAnimator.addListener(listener);
        } else {
            // With no animator the end listener is called directly with null, which
            // AnimEndListener handles the same way as a finished animation.
            listener.onAnimationEnd(null);
        }
    }
}
