/*
 * Shares a WorkerBean's media through ShareHelper, either straight from its path or after the
 * activity's faceViewModel produces a processed file. open() first reads activity.adShowFlag: when
 * it is false, the original path is shared with no processing. Otherwise it picks one flow,
 * checking GIF before video before image, wraps it with loading and error feedback, and shares
 * every file the flow emits.
 */
package app.videopreview

import app.model.ShareHelper
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class OpenMediaAction(
    private val activity: VideoManagerActivity,
    private val bean: WorkerBean,
) {

    /**
     * Suspends until the chosen flow has been fully collected; each branch returns, so only one
     * flow runs per call.
     */
    suspend fun open() {
        // 未加载时直接打开原文件
        if (!activity.adShowFlag) {
            val file = File(bean.path)
            if (bean.isVideo()) {
                ShareHelper.shareVideo(activity, file.path)
            } else {
                ShareHelper.shareImage(activity, file.path)
            }
            return
        }

        // 处理并拉起分享
        if (bean.isGif()) {
            // GIF is checked before video, so a bean for which both checks hold takes this path.
            activity.faceViewModel.wmGifFlow(activity, bean.path, bean)
                .catch {
                    ErrorHandler.hideLoading(activity)
                    ErrorHandler.showFailureToast(activity)
                }
                .onStart {
                    ErrorHandler.showLoading(activity)
                }
                .onCompletion {
                    // Because onCompletion sits after catch, it also runs once an upstream error
                    // has been handled.
                    ErrorHandler.hideLoading(activity)
                }
                .collect {
                    if (bean.isVideo()) {
                        ShareHelper.shareVideo(activity, it.path)
                    } else {
                        ShareHelper.shareImage(activity, it.path)
                    }
                }
            return
        }
        if (bean.isVideo()) {
            activity.faceViewModel.wmVideoFlow(activity, bean.path, bean)
                .catch {
                    ErrorHandler.hideLoading(activity)
                    // Video failures show a toast with a detailed message instead of the generic
                    // failure toast used by the GIF and image paths.
                    ErrorHandler.showCanceledToast(
                        activity,
                        R.string.fail_operation_detailed_prompt
                    )
                }
                .onStart {
                    ErrorHandler.showLoading(activity)
                }
                .onCompletion {
                    ErrorHandler.hideLoading(activity)
                }
                .collect {
                    if (bean.isVideo()) {
                        ShareHelper.shareVideo(activity, it.path)
                    } else {
                        ShareHelper.shareImage(activity, it.path)
                    }
                }
            return
        }
        // Beans that are neither GIF nor video reach this point and are turned into a share image
        // by createShareImageFlow.
        activity.faceViewModel.createShareImageFlow(activity, File(bean.path))
            .catch {
                ErrorHandler.hideLoading(activity)
                ErrorHandler.showFailureToast(activity)
            }
            .onStart {
                ErrorHandler.showLoading(activity)
            }
            .onCompletion {
                ErrorHandler.hideLoading(activity)
            }
            .collect { file: File ->
                if (bean.isVideo()) {
                    ShareHelper.shareVideo(activity, file.path)
                } else {
                    ShareHelper.shareImage(activity, file.path)
                }
            }
    }
}
