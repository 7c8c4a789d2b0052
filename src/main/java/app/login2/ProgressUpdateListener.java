/*
 * On each animation frame, moves the holder's bar from target toward 100 in proportion to the
 * animated fraction.
 */
package app.login2;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressHolder holder;
    public final int target;

    public ProgressUpdateListener(ProgressHolder progressHolder, int i) {
        this.holder = progressHolder;
        this.target = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ProgressHolder progressHolder = this.holder;
        int i = this.target;
        // Example: target 40 at fraction 0.5 gives 40 + 60 * 0.5 = 70; the int cast truncates any
        // fraction.
        progressHolder.bar.setProgress((int) ((((float) (100 - i)) * valueAnimator.getAnimatedFraction()) + ((float) i)));
    }
}
