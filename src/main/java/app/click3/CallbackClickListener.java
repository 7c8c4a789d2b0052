/*
 * Click handler that, on an accepted tap, runs the dialog's confirmAction callback when it is
 * non-null and then dismisses the dialog; with no callback set it only dismisses. The time check
 * reads and stamps the view given to the constructor, not the onClick argument.
 */
package app.click3;

import android.view.View;
import android.widget.Checkable;

import com.aries.ui.view.radius.RadiusTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util2.ViewUtilsKt;

public final class CallbackClickListener implements View.OnClickListener {
    public final View view;
    public final long intervalMillis;
    public final ConfirmDialog dialog;

    public CallbackClickListener(View view, long interval, ConfirmDialog dialog) {
        this.view = view;
        this.intervalMillis = interval;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        long currentMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentMillis - ViewUtilsKt.getLastClickTime(this.view) > intervalMillis || this.view instanceof Checkable) {
            // The stamp is written before the callback runs. With a 500 ms interval and an
            // accepted tap at 1000, a tap at 1400 gives 400 and is dropped, while one at 1600
            // gives 600 and passes.
            ViewUtilsKt.setLastClickTime(this.view, currentMillis);
            RadiusTextView textView = (RadiusTextView) this.view;
            Function0<Unit> confirmAction = dialog.confirmAction;
            if (confirmAction != null) {
                confirmAction.invoke();
            }
            dialog.dismiss();
        }
    }
}
