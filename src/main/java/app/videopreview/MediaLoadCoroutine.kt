/*
 * Shares a work item either through the video share step or to WeChat as an image, choosing the
 * route by the activity's adShowFlag and the item's type. With the flag off, the stored file is
 * shared at once. With it on, a GIF, watermark-video or share-image flow first runs under a
 * loading dialog, and the file it emits is what gets shared. Video sharing is launched in the
 * activity's lifecycleScope, so it can outlive run and ends with the activity. An upload failure
 * other than cancellation shows a toast instead of throwing.
 */
package app.videopreview

import androidx.lifecycle.lifecycleScope
import app.model.ShareHelper
import app.model.ShareScene
import app.model.VideoShareCoroutine
import app.util2.showToast
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaLoadCoroutine(
    private val activity: VideoManagerActivity,
    private val workerBean: WorkerBean,
    private val callback: ShareScene
) {
    suspend fun run() {
        // Without the flag no processing flow runs, and the method returns right after handing off
        // the original file.
        if (!activity.adShowFlag) {
            val file = File(workerBean.path)
            if (workerBean.isVideo()) {
                val handler = VideoSaveCoroutine(file = file, callback = callback, activity = activity)
                // This is launched, not awaited, so run returns before the upload finishes.
                this@MediaLoadCoroutine.activity.lifecycleScope.launch { handler.run() }
            } else {
                ShareHelper.shareImageToWeChat(activity, file.path, callback)
            }
            return
        }

        // GIF is tested before video, so an item for which both checks are true takes the GIF
        // flow.
        if (workerBean.isGif()) {
            flow { processWork(activity.faceViewModel, workerBean.path, activity, workerBean) }
                .catch(ShareFailureHandler(activity))
                .onStart(ToggleLoadingDialog(true, activity))
                .onCompletion(DismissLoadingAction(true))
                .collect { file ->
                    if (workerBean.isVideo()) {
                        // The branch tests the same workerBean again, so in the GIF path a
                        // non-video item is shared as an image.
                        val handler = VideoSaveCoroutine(file = file, callback = callback, activity = activity)
                        this@MediaLoadCoroutine.activity.lifecycleScope.launch { handler.run() }
                    } else {
                        ShareHelper.shareImageToWeChat(activity, file.path, callback)
                    }
                }
        } else if (workerBean.isVideo()) {
            // Video items get their own failure handler, dialog toggle and dismiss action,
            // separate from the GIF chain.
            flow(WatermarkSaveFlow(activity.faceViewModel, workerBean.path, activity, workerBean))
                .catch(ShareFailureHandler2(activity))
                .onStart(DialogVisibilityToggle(true, activity))
                .onCompletion(DialogDismissAction())
                .collect { file ->
                    if (workerBean.isVideo()) {
                        val videoSave = VideoSaveCoroutine(file = file, callback = callback, activity = activity)
                        this@MediaLoadCoroutine.activity.lifecycleScope.launch { videoSave.run() }
                    } else {
                        ShareHelper.shareImageToWeChat(activity, file.path, callback)
                    }
                }
        } else {
            // All other items go through the view model's share-image flow, and the file it emits
            // is shared in place of the original.
            activity.faceViewModel.createShareImageFlow(activity, File(workerBean.path))
                .catch(ShareFailureToast(activity))
                .onStart(DialogVisibilityUpdate(true, activity))
                .onCompletion(DialogHideOnError(true))
                .collect { file ->
                    if (workerBean.isVideo()) {
                        val videoSave = VideoSaveCoroutine(file = file, callback = callback, activity = activity)
                        this@MediaLoadCoroutine.activity.lifecycleScope.launch { videoSave.run() }
                    } else {
                        ShareHelper.shareImageToWeChat(activity, file.path, callback)
                    }
                }
        }
    }

    class VideoSaveCoroutine(private val file: File, private val callback: ShareScene, private val activity: VideoManagerActivity) {
        suspend fun run() {
            val handler = VideoPathCoroutine(file, callback)
            // The flow wrapper lets catch turn a failed upload into a toast rather than letting it
            // propagate into lifecycleScope. collect has no action because the flow emits nothing.
            flow<Unit> { handler.run() }
                .catch { cause -> UploadErrorHandler(activity).handle(this, cause) }
                .collect()
        }

        class UploadErrorHandler(private val activity: VideoManagerActivity) {
            suspend fun handle(collector: FlowCollector<*>, cause: Throwable) {
                // Cancellation is ignored, so leaving the screen mid-upload shows no error toast.
                if (cause !is CancellationException) {
                    activity.showToast("由于某些原因导致视频上传失败")
                }
            }
        }

        class VideoPathCoroutine(
            private val file: File,
            private val callback: ShareScene
        ) {
            suspend fun run() {
                // The share runs on the IO dispatcher with the file's path and the caller's
                // ShareScene callback.
                withContext(Dispatchers.IO) { VideoShareCoroutine(file.path, callback).execute() }
            }
        }
    }
}
