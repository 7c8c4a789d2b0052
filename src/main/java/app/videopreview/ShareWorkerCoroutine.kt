/*
 * Shares a worker's media to Douyin. When the activity's adShowFlag is set, the media first passes
 * through a view-model flow chosen by type (GIF, then video, else image). Each flow has onStart
 * and onCompletion actions and a catch handler, and the resulting file is collected by a matching
 * ShareFileCollector. Otherwise worker.path is shared directly, with the same FileProvider and SDK
 * steps as the collectors but with no start or completion actions and no catch handler.
 */
package app.videopreview

import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun shareWorker(activity: VideoManagerActivity, worker: WorkerBean) {
    if (activity.adShowFlag) {
        when {
            // isGif is tested before isVideo, so a worker for which both hold takes the GIF path.
            // ShareFileCollector then still picks video or image by isVideo().
            worker.isGif() -> {
                // catch sits upstream of onStart and onCompletion, so it handles only exceptions
                // from the view-model flow. An exception thrown while the collector shares the
                // file passes through onCompletion and out of shareWorker.
                val flow = activity.faceViewModel.wmGifFlow(activity, worker.path, worker)
                    .catch(ShareFailureToast(activity))
                    .onStart(ToggleLoadingDialog(true, activity))
                    .onCompletion(DismissLoadingAction(true))
                // collect suspends until the flow completes, so shareWorker returns only after the
                // share attempt or the handled failure.
                flow.collect(ShareFileCollector(worker, activity))
            }
            worker.isVideo() -> {
                val flow = activity.faceViewModel.wmVideoFlow(activity, worker.path, worker)
                    .catch(ShareFailureHandler(activity))
                    .onStart(DialogVisibilityToggle(true, activity))
                    .onCompletion(DialogDismissAction())
                flow.collect(ShareFileCollector2(worker, activity))
            }
            else -> {
                // In the image case, the flow is built from a File for worker.path rather than
                // from the raw path string.
                val flow = activity.faceViewModel.createShareImageFlow(activity, File(worker.path))
                    .catch(ShareFailureHandler2(activity))
                    .onStart(DialogVisibilityUpdate(true, activity))
                    .onCompletion(DialogHideOnError(true))
                flow.collect(ShareFileCollector3(worker, activity))
            }
        }
    } else {
        // There is no processing step here: the original file at worker.path is shared as it is.
        val activity = activity
        val filePath = worker.path
        val file = File(filePath)
        val fileUri: String
        if (worker.isVideo()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val authority = "com.galberio.cylador.video.cutout.fileProvider"
                val video = file
                val context = activity.applicationContext
                // Throws IllegalArgumentException if the file lies outside the provider's
                // configured paths, and nothing in this function catches it.
                val uri = FileProvider.getUriForFile(context, authority, video)
                context.grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fileUri = uri.toString()
            } else {
                fileUri = file.path
            }

            val openApi = DouYinOpenApiFactory.create(activity)/// 抖音分享
            // If isAppSupportShare() returns false the request is dropped, and nothing is reported to the user.
            if (openApi.isAppSupportShare()) {
                val req = Share.Request().apply {
                    val videoObj = VideoObject().apply {
                        mVideoPaths = arrayListOf(fileUri)
                    }
                    mMediaContent = MediaContent().apply { mMediaObject = videoObj }
                }
                openApi.share(req)///  抖音分享
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val authority = "com.galberio.cylador.video.cutout.fileProvider"
                val image = file
                val context = activity.applicationContext
                val uri = FileProvider.getUriForFile(context, authority, image)
                context.grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fileUri = uri.toString()
            } else {
                fileUri = file.path
            }

            val openApi = DouYinOpenApiFactory.create(activity)/// 抖音分享
            if (openApi.isAppSupportShare()) {
                val req = Share.Request().apply {
                    val imageObj = ImageObject().apply {
                        mImagePaths = arrayListOf(fileUri)
                    }
                    mMediaContent = MediaContent().apply { mMediaObject = imageObj }
                }
                openApi.share(req)///  抖音分享
            }
        }
    }

}
