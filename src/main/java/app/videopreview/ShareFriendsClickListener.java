/*
 * Handles a tap on the video manager screen's friends share action. It logs a result click to two
 * analytics reporters, using the activity's source id, page and the channel "friends", then passes
 * the worker to the activity's save handler with the Timeline share scene.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;

import app.util2.ViewUtilsKt;

import com.pelvivel.app.cylador.data.bean.WorkerBean;
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

import analytics.EventReporter;
import analytics.UmengEventReporter;
import app.model.ShareScene;

public final class ShareFriendsClickListener implements View.OnClickListener {
    public final View clickedView;
    public final long debounceMillis;
    public final VideoManagerActivity videoActivity;
    public final WorkerBean worker;

    public ShareFriendsClickListener(View view, long delay, VideoManagerActivity activity, WorkerBean bean) {
        clickedView = view;
        debounceMillis = delay;
        videoActivity = activity;
        worker = bean;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long lastClickTime = ViewUtilsKt.getLastClickTime(clickedView);
        // There is no cast in this handler, so any view type works; only Checkable views bypass
        // the elapsed-time test.
        if (currentTime - lastClickTime > debounceMillis || clickedView instanceof Checkable) {
            ViewUtilsKt.setLastClickTime(clickedView, currentTime);
            String sourceId = videoActivity.getSourceId();
            String fromPage = videoActivity.getFromPage();
            // Both reporters below receive this same channel value.
            String channel = "friends";
            EventReporter.reportResultClick(sourceId, fromPage, channel);
            // Reads the source id and page from the activity again rather than reusing the locals
            // above.
            UmengEventReporter.reportResultClick("result_wefriend_click", videoActivity.getSourceId(), videoActivity.getFromPage(), channel);
            // Runs only after both reports, so the click is logged before any save work begins.
            videoActivity.handleSaveResult(worker, ShareScene.Timeline.INSTANCE);
        }
    }
}
