/*
 * Debounced click handler that only dismisses a TipDialog; the stored view must be a
 * RadiusTextView for the cast to succeed.
 */
package app.click3;

import android.view.View;
import android.widget.Checkable;

import com.aries.ui.view.radius.RadiusTextView;

import app.util2.ViewUtilsKt;

public final class TextDismissClickListener implements View.OnClickListener {
    public final View view;
    public final long intervalMillis;
    public final TipDialog dialog;

    public TextDismissClickListener(View view, long interval, TipDialog dialog) {
        this.view = view;
        this.intervalMillis = interval;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        long currentMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentMillis - ViewUtilsKt.getLastClickTime(this.view) > intervalMillis || this.view instanceof Checkable) {
            // With an interval of 0, any later millisecond passes, because any positive difference
            // exceeds zero. A second tap in the same millisecond gives 0 and is still dropped.
            ViewUtilsKt.setLastClickTime(this.view, currentMillis);
            RadiusTextView textView = (RadiusTextView) this.view;
            dialog.dismiss();
        }
    }
}
