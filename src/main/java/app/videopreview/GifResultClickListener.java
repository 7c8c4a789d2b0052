/*
 * Ends the video manager screen when its button is tapped. For a GIF worker it first sets
 * RESULT_OK; any other worker finishes without a result set here. A per-view debounce filters
 * repeat taps.
 */
package app.videopreview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageButton;

import app.util2.ViewUtilsKt;

import com.pelvivel.app.cylador.data.bean.DatabeanKt;
import com.pelvivel.app.cylador.data.bean.WorkerBean;
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

public final class GifResultClickListener implements View.OnClickListener {
    public final View clickedView;
    public final long debounceMillis;
    public final WorkerBean worker;
    public final VideoManagerActivity videoActivity;

    public GifResultClickListener(View view, long delay, WorkerBean bean, VideoManagerActivity activity) {
        clickedView = view;
        debounceMillis = delay;
        worker = bean;
        videoActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.getLastClickTime(clickedView);
        if (currentTime - lastClickTime > debounceMillis || clickedView instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(clickedView, currentTime);
            // clickedView must be an ImageButton, or ClassCastException stops the handler.
            // ImageButton is not Checkable, so the time test decides.
            ImageButton button = (ImageButton) clickedView;
            WorkerBean workerBean = worker;
            if (DatabeanKt.isGif(workerBean)) {
                Intent intent = new Intent();
                // setResult has to come before finish for the result to reach the launching
                // activity.
                videoActivity.setResult(Activity.RESULT_OK);
                videoActivity.finish();
            } else {
                // No setResult here, so the caller receives any result set earlier, or
                // RESULT_CANCELED by default.
                videoActivity.finish();
            }
        }
    }
}
