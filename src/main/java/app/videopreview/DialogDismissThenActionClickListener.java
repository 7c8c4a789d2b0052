/*
 * Debounced click handler that dismisses the given AlertDialog and then forwards the tap to a
 * fixed view of the VideoManagerActivity binding with performClick. That view's own click listener
 * does the real work.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

import app.util2.ViewUtilsKt;

public final class DialogDismissThenActionClickListener implements View.OnClickListener {

    public final long        intervalMillis;
    public final View        view;
    public final AlertDialog dialog;

    public final VideoManagerActivity activity;

    public DialogDismissThenActionClickListener(View view, long intervalMillis, AlertDialog alertDialog, VideoManagerActivity videoManagerActivity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.dialog = alertDialog;
        this.activity = videoManagerActivity;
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
            // The dialog is closed first. performClick then runs the target view's listener at
            // once on this thread, before onClick returns.
            this.dialog.dismiss();
            VideoManagerActivity videoManagerActivity = this.activity;
            videoManagerActivity.getBinding().tvKuaishou.performClick();
        }
    }
}
