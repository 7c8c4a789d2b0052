/*
 * Starts a GIF export of a video worker when the video manager screen's button is tapped.
 * Non-video workers are ignored. A null resultLauncher shows a failure toast; otherwise a
 * GifExporter runs as a coroutine in the activity's lifecycle scope.
 */
package app.videopreview;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.util2.ContextUtilsKt;
import app.util2.ViewUtilsKt;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.data.bean.DatabeanKt;
import com.pelvivel.app.cylador.data.bean.WorkerBean;
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VideoSaveClickListener implements View.OnClickListener {
    public final View clickedView;
    public final long debounceMillis;
    public final WorkerBean worker;
    public final VideoManagerActivity videoActivity;

    public VideoSaveClickListener(View view, long delay, WorkerBean bean, VideoManagerActivity activity) {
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
            // Recorded before the worker checks, so a tap that does nothing or only shows the
            // toast still opens a new debounce window.
            ViewUtilsKt.setLastClickTime(clickedView, currentTime);
            TextView button = (TextView) clickedView;
            WorkerBean workerBean = worker;
            // For non-video workers the handler ends here, with only the tap time stored.
            if (DatabeanKt.isVideo(workerBean)) {
                // 这里发现 resultLauncher未初始化, 直接提示导出失败
                if (videoActivity.resultLauncher == null) {
                    ContextUtilsKt.showToast(videoActivity, R.string.out_gif_error, 0);
                } else {
                    // lifecycleScope is cancelled when the activity is destroyed, which cancels a
                    // running export. Each accepted tap builds and launches its own GifExporter
                    // with the coroutine's continuation.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(videoActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> new GifExporter(worker, videoActivity).export(continuation));
                }
            }
        }
    }
}
