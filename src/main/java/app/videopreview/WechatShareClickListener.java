/*
 * Debounced click handler on the result screen. It records a share-target click with two event
 * reporters, then calls the activity's handleSaveResult with the stored WorkerBean and the Session
 * share scene. Unlike the other share listeners here, it launches no coroutine.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;

import com.pelvivel.app.cylador.data.bean.WorkerBean;
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

import analytics.EventReporter;
import analytics.UmengEventReporter;
import app.model.ShareScene;
import app.util2.ViewUtilsKt;

public final class WechatShareClickListener implements View.OnClickListener {

    public final long       intervalMillis;
    public final View       view;
    public final WorkerBean bean;

    public final VideoManagerActivity activity;

    public WechatShareClickListener(View view, long intervalMillis, VideoManagerActivity videoManagerActivity, WorkerBean workerBean) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.activity = videoManagerActivity;
        this.bean = workerBean;
    }

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long previousClickTime = ViewUtilsKt.lastClickTime(this.view);
        long threshold = this.intervalMillis;
        // skip repeated clicks inside the threshold unless the view is checkable
        if (currentTimeMillis - previousClickTime <= threshold && !(this.view instanceof Checkable)) {
            return;
        }
        ViewUtilsKt.setLastClickTime(this.view, currentTimeMillis);
        VideoManagerActivity videoManagerActivity = this.activity;
        // Both reporters get the page and source id read from the activity at click time and the
        // same target string. The second reporter also takes its own event name.
        EventReporter.reportResultClick(videoManagerActivity.getFromPage(), this.activity.getSourceId(), "wechat");
        UmengEventReporter.reportResultClick("result_wechat_click", this.activity.getFromPage(), this.activity.getSourceId(), "wechat");
        // Runs at once on the click thread, with the bean given to this listener's constructor.
        this.activity.handleSaveResult(this.bean, ShareScene.Session.INSTANCE);
    }
}
