/*
 * Debounced click handler for an ImageButton that finishes the VideoManagerActivity and does
 * nothing else. The last accepted click time is kept on the view through ViewUtilsKt.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

import app.util2.ViewUtilsKt;

public final class ManagerExitClickListener implements View.OnClickListener {

    public final long   intervalMillis;
    public final View   view;

    public final VideoManagerActivity activity;

    public ManagerExitClickListener(View view, long intervalMillis, VideoManagerActivity videoManagerActivity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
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
            ImageButton button = (ImageButton) this.view;
            this.activity.finish();
        }
    }
}
