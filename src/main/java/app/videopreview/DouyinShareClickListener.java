/*
 * Debounced click handler on the result screen. It records a share-target click with two event
 * reporters. Then it launches a coroutine in the activity's lifecycle scope that passes the
 * activity and the stored WorkerBean to ShareWorkerCoroutineKt.shareWorker.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.pelvivel.app.cylador.data.bean.WorkerBean;
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

import analytics.EventReporter;
import analytics.UmengEventReporter;
import app.util2.ViewUtilsKt;

public final class DouyinShareClickListener implements View.OnClickListener {

    public final long       intervalMillis;
    public final View       view;
    public final WorkerBean bean;

    public final VideoManagerActivity activity;

    public DouyinShareClickListener(View view, long intervalMillis, VideoManagerActivity videoManagerActivity, WorkerBean workerBean) {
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
        EventReporter.reportResultClick(videoManagerActivity.getFromPage(), this.activity.getSourceId(), "douyin");
        UmengEventReporter.reportResultClick("result_douyin_click", this.activity.getFromPage(), this.activity.getSourceId(), "douyin");
        // The bean comes from the constructor, not from the activity, so the item shared is the
        // one this listener was made with.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ShareWorkerCoroutineKt.shareWorker(this.activity, this.bean, continuation));
    }
}
