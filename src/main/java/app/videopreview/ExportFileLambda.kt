/*
 * Produces the file to share for a WorkerBean and hands it to a suspended caller by resuming a
 * continuation. When the activity's ad flag is off, the stored file is returned unchanged.
 * Otherwise GIFs and videos go through the view model's watermark flows, and everything else goes
 * through the share-image flow. Each pipeline adds a failure toast, an optional progress dialog on
 * start and a completion handler. The isActive check keeps a cancelled or already resumed
 * continuation from being resumed.
 */
package app.videopreview

import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import java.io.File
import kotlin.coroutines.resume

// Resumes the continuation with the file to share, watermarked when needed
class ExportFileLambda(
    private val activity: VideoManagerActivity,
    private val bean: WorkerBean,
    private val loading: Boolean,
    private val continuation: CancellableContinuation<File>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Branch order matters: the ad flag is tested first, so a GIF or video is not watermarked
        // when adShowFlag is false.
        when {
            !activity.adShowFlag -> {
                val file = File(bean.path)
                if (continuation.isActive) {
                    continuation.resume(file)
                }
            }

            // If this flow fails, the catch handler only shows a toast and emits nothing, so the
            // continuation is not resumed from this branch and the caller stays suspended until
            // cancelled.
            bean.isGif() -> {
                activity.faceViewModel.wmGifFlow(
                    context = activity,
                    gifSrc = bean.path,
                    bean = bean
                ).catch(ShareFailureHandler2(activity)).onStart(
                    ToggleLoadingDialog(
                        showLoading = loading,
                        activity = activity
                    )
                ).onCompletion(
                    DismissLoadingAction(
                        showLoading = loading
                    )
                ).collect {
                    if (continuation.isActive) {
                        continuation.resume(it)
                    }
                }
            }

            bean.isVideo() -> {
                activity.faceViewModel.wmVideoFlow(
                    context = activity,
                    videoSrc = bean.path,
                    bean = bean
                ).catch(ShareFailureHandler(activity)).onStart(
                    ToggleLoadingDialog(
                        showLoading = loading,
                        activity = activity
                    )
                ).onCompletion(
                    DialogHideOnError(loading)
                ).collect {
                    if (continuation.isActive) {
                        continuation.resume(it)
                    }
                }
            }

            else -> {
                // Anything that is neither a GIF nor a video is passed on as a File rather than as
                // a path.
                val outFile = File(bean.path)
                activity.faceViewModel.createShareImageFlow(
                    context = activity,
                    file = outFile
                ).catch(ShareFailureToast(activity)).onStart(
                    DialogVisibilityUpdate(
                        showDialog = loading,
                        activity = activity
                    )
                ).onCompletion(
                    DialogHideOnError(loading)
                ).collect {
                    if (continuation.isActive) {
                        continuation.resume(it)
                    }
                }
            }
        }
    }
}
