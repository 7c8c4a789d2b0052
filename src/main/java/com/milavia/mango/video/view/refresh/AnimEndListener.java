/*
 * End listener for the scroll started by ScrollRunnable: it clears N0, calls t(true) when the
 * FinishRunnable has notifyAfter set, and calls q(None) if H0 is LoadFinish.
 */
package com.milavia.mango.video.view.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import state.RefreshState;

public class AnimEndListener extends AnimatorListenerAdapter {
    private final ScrollRunnable scroll;

    public AnimEndListener(ScrollRunnable scroll) {
        super();
        this.scroll = scroll;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null animation means ScrollRunnable called this directly; an animation whose duration
        // is 0 skips the whole body.
        if (animation == null || animation.getDuration() != 0) {
            FinishRunnable finishRunnable = scroll.finish;
            finishRunnable.layout.N0 = false;
            if (finishRunnable.notifyAfter) {
                scroll.finish.layout.t(true);
            }
            if (scroll.finish.layout.H0 == RefreshState.LoadFinish) {
                scroll.finish.layout.q(RefreshState.None);
            }
        }
    }
}
