/*
 * Debounced click handler that only dismisses the ConfirmDialog and runs no callback; the stored
 * view must be an ImageView for the cast to succeed.
 */
package app.click3;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import app.util2.ViewUtilsKt;

public final class ImageDismissClickListener implements View.OnClickListener {
    public final View view;
    public final long intervalMillis;
    public final ConfirmDialog dialog;

    public ImageDismissClickListener(View view, long interval, ConfirmDialog dialog) {
        this.view = view;
        this.intervalMillis = interval;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The test is strictly greater. With interval 500 and a last stamp at 1000, a tap at 1500
        // gives exactly 500 and is dropped.
        long currentMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentMillis - ViewUtilsKt.getLastClickTime(this.view) > intervalMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, currentMillis);
            ImageView imageView = (ImageView) this.view;
            dialog.dismiss();
        }
    }
}
