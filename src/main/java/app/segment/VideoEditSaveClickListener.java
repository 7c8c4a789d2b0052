/*
 * Starts saving the edited video on a debounced click, picking one of two save jobs by the
 * activity's pending request code.
 */
package app.segment;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity;

import app.util2.ViewUtilsKt;

public final class VideoEditSaveClickListener implements View.OnClickListener {

    public final long debounceMillis;

    public final VideoEditActivity activity;

    public final View view;

    public VideoEditSaveClickListener(View view, long debounceMillis, VideoEditActivity activity) {
        this.view = view;
        this.debounceMillis = debounceMillis;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        long time = System.currentTimeMillis();
        // Without the debounce, a fast double tap on this view would launch two save jobs.
        if (time - ViewUtilsKt.getLastClickTime(this.view) > this.debounceMillis || this.view instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(this.view, time);

            // The request code is read at click time, so a change to it made before the click
            // decides which job runs.
            VideoEditActivity videoActivity = this.activity;

            // Mode 1010 launches SpecialModeSaveJob without showing the progress dialog. Every other mode
            // shows the progress dialog first, on this thread, then launches DefaultSaveJob.
            if (videoActivity.getPendingRequestCode() == 1010) {
                new SpecialModeSaveJob(videoActivity).launch();
            } else {
                videoActivity.showProgressDialog();
                new DefaultSaveJob(videoActivity).launch();
            }
        }
    }
}
