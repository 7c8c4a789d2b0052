/*
 * Debounced click handler for an ImageButton that starts the main screen through
 * MainActivity.Companion.launchFrom, with a fixed source label, and then finishes the
 * VideoManagerActivity.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;

import com.pelvivel.app.cylador.ui.main.MainActivity;
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

import app.util2.ViewUtilsKt;

public final class ManagerBackToMainClickListener implements View.OnClickListener {

    public final long   intervalMillis;
    public final View   view;

    public final VideoManagerActivity activity;

    public ManagerBackToMainClickListener(View view, long intervalMillis, VideoManagerActivity videoManagerActivity) {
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
            VideoManagerActivity videoManagerActivity = this.activity;
            // The activity is still alive when it is passed as the starting context, because
            // finish is called only after the launch.
            MainActivity.Companion.launchFrom(videoManagerActivity, "image_make_to_main");
            videoManagerActivity.finish();
        }
    }
}
