/*
 * Ease-out curve f(x) = (x - 1)^13 + 1: 0 maps to 0, 1 to 1, and 0.5 already to about 0.9999.
 */
package com.pelvivel.app.cylador.widget;

import android.view.animation.AccelerateDecelerateInterpolator;

public class EaseOutPowInterpolator extends AccelerateDecelerateInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) Math.pow(input - 1.0f, 13.0) + 1;
    }
}
