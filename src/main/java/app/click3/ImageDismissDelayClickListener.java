/*
 * Debounced click handler that only dismisses a TipDialog; the stored view must be an ImageView
 * for the cast to succeed.
 */
package app.click3;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util2.ViewUtilsKt;

public final class ImageDismissDelayClickListener implements View.OnClickListener {
    public final View view;
    public final long intervalMillis;
    public final TipDialog dialog;

    public ImageDismissDelayClickListener(View view, long interval, TipDialog dialog) {
        this.view = view;
        this.intervalMillis = interval;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // This is wall-clock time, so if the clock moves backward the difference goes negative and
        // taps stay blocked until it again exceeds the interval.
        long currentMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentMillis - ViewUtilsKt.getLastClickTime(this.view) > intervalMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, currentMillis);
            ImageView imageView = (ImageView) this.view;
            dialog.dismiss();
        }
    }
}
