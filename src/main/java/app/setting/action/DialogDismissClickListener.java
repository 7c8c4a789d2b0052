/*
 * Dismisses the given AlertDialog on a click. Clicks that arrive within minClickInterval
 * milliseconds of the last accepted click on the same view are dropped. The last accepted time is
 * stored per view through ViewUtilsKt.
 */
package app.setting.action;

import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.app.AlertDialog;

import app.util2.ViewUtilsKt;

public final class DialogDismissClickListener implements View.OnClickListener{

    public DialogDismissClickListener(View view, long minClickInterval, AlertDialog dialog) {
        this.view = view;
        this.minClickInterval = minClickInterval;
        this.dialog = dialog;
    }
    
    public final View view;
    public final long minClickInterval;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View it) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.lastClickTime(this.view);

        // A click passes only when the gap is strictly greater than minClickInterval, or when the
        // view is Checkable. With 500 ms and a last click at 1000, a click at 1500 is dropped and
        // one at 1501 dismisses.
        if (currentClickTime - lastClickTime > minClickInterval || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(view, currentClickTime);
            this.dialog.dismiss();
        }
    }
}
