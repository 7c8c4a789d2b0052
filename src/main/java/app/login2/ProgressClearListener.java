/*
 * When an animation ends, this runs the default end handling and then clears any view animation on
 * the holder's progress bar, leaving progress and visibility unchanged.
 */
package app.login2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressClearListener extends AnimatorListenerAdapter {
    public final ProgressHolder holder;

    public ProgressClearListener(ProgressHolder progressHolder) {
        this.holder = progressHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.holder.bar.clearAnimation();
    }
}
