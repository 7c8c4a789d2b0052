/*
 * One shared function that casts its argument to h_2, calls x with a fully transparent
 * ColorDrawable, and returns what x gives back.
 */
package app.ui;

import android.graphics.drawable.ColorDrawable;

import kotlin.jvm.functions.Function1;

import o2.h_2;

public final class ThumbnailTransform implements Function1 {
    public static final ThumbnailTransform INSTANCE = new ThumbnailTransform();

    public ThumbnailTransform() {
    }

    @Override
    public final Object invoke(Object options) {
        Object result = (h_2) ((h_2) options).x(new ColorDrawable(0));
        return result;
    }
}
