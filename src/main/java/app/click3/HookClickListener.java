/*
 * Click handler that, on an accepted tap, runs the dialog's cancelAction callback when it is
 * non-null and then dismisses the dialog, so a missing callback still closes it. Click times are
 * read and stored against the constructor's view, not the onClick argument.
 */
package app.click3;

import android.view.View;
import android.widget.Checkable;

import com.aries.ui.view.radius.RadiusTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util2.ViewUtilsKt;

public final class HookClickListener implements View.OnClickListener {
    public final View view;
    public final long intervalMillis;
    public final ConfirmDialog dialog;

    public HookClickListener(View view, long interval, ConfirmDialog dialog) {
        this.view = view;
        this.intervalMillis = interval;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        long currentMillis = System.currentTimeMillis();
        // Ignore repeated clicks within the interval; checkable views always pass.
        if (currentMillis - ViewUtilsKt.getLastClickTime(this.view) > intervalMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, currentMillis);
            // The cast needs the stored view to be a RadiusTextView; any other type throws
            // ClassCastException after the click time has already been stamped.
            RadiusTextView textView = (RadiusTextView) this.view;
            Function0<Unit> cancelAction = dialog.cancelAction;
            if (cancelAction != null) {
                cancelAction.invoke();
            }
            dialog.dismiss();
        }
    }
}
