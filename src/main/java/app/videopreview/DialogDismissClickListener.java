/*
 * Debounced click handler for a TextView that dismisses the given AlertDialog and does nothing
 * else. The last accepted click time is kept on the view through ViewUtilsKt.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util2.ViewUtilsKt;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final long        intervalMillis;
    public final View        view;
    public final AlertDialog dialog;

    public DialogDismissClickListener(View view, long intervalMillis, AlertDialog alertDialog) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long previousClickTime = ViewUtilsKt.lastClickTime(this.view);
        long threshold = this.intervalMillis;
        // skip repeated clicks inside the threshold unless the view is checkable
        if (currentTimeMillis - previousClickTime > threshold || (this.view instanceof Checkable)) {
            ViewUtilsKt.setLastClickTime(this.view, currentTimeMillis);
            TextView textView = (TextView) this.view;
            this.dialog.dismiss();
        }
    }
}
