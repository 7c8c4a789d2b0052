/*
 * Finishes a hide animation: it clears the bar's animation, resets progress to 0, hides the bar
 * and marks the holder as no longer animating.
 */
package app.login2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressHideListener extends AnimatorListenerAdapter {
    public final ProgressHolder holder;

    public ProgressHideListener(ProgressHolder progressHolder) {
        this.holder = progressHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ProgressHolder progressHolder = this.holder;
        progressHolder.bar.clearAnimation();
        progressHolder.bar.setProgress(0);
        // Visibility 8 is GONE, so the bar also stops taking layout space.
        progressHolder.bar.setVisibility(8);
        progressHolder.animating = false;
    }
}
