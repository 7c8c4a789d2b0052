/*
 * Forwards each animated float of a ValueAnimator to the behavior's materialShapeDrawable as its
 * interpolation, doing nothing on frames where that drawable is null.
 */
package com.pelvivel.app.cylador.widget;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public class HomeSheetAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final HomeSheetBehavior behavior;

    public HomeSheetAnimationUpdater(HomeSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animator must produce Float values; the cast assumes it.
        float value = (float) animation.getAnimatedValue();
        if (behavior.materialShapeDrawable != null) {
            behavior.materialShapeDrawable.setInterpolation(value);
        }
    }
}
