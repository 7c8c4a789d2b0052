/*
 * Debounced click handler that starts the crop. It reads the activity's workerBean and, if there
 * is one, launches a coroutine in the activity's lifecycle scope that runs a VideoCropTask built
 * from the activity and that bean.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.pelvivel.app.cylador.data.bean.WorkerBean;
import com.pelvivel.app.cylador.ui.videopreview.VideoCropActivity;

import app.util2.ViewUtilsKt;

public final class CropStartClickListener implements View.OnClickListener {

    public final long   intervalMillis;
    public final View   view;

    public final VideoCropActivity activity;

    public CropStartClickListener(View view, long intervalMillis, VideoCropActivity videoCropActivity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.activity = videoCropActivity;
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
            VideoCropActivity videoCropActivity = this.activity;
            WorkerBean workerBean = videoCropActivity.workerBean;
            // When workerBean is null nothing is launched. The click time has already been stored,
            // though, so another tap within the interval is still ignored.
            if (workerBean != null) {
                VideoCropTask task = new VideoCropTask(videoCropActivity, workerBean);
                // Running in the lifecycle scope means the crop coroutine is cancelled with the
                // activity. The task gets the continuation so that it can suspend.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(videoCropActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> task.run(continuation));
            }
        }
    }
}
