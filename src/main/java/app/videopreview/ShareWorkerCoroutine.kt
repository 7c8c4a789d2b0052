package app.videopreview

import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isGif
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.io.File

/**
 * When loaded, the file to share is first produced by a flow that shows a dialog, does the work,
 * maps failures and hides the dialog. Otherwise worker.path is shared unprocessed.
 */
suspend fun shareWorker(activity: VideoManagerActivity, worker: WorkerBean) {
    if (activity.isLoaded) {
        when {
            // GIF is tested before video, so a worker matching both takes this branch.
            worker.isGif() -> {
                val flow = jg.o_2(
                    jg.p(
                        ToggleLoadingDialog(true, activity, null),
                        jg.r_2(
                            jg.n0_2(ProcessWorkCoroutine(activity.faceViewModel, worker.path, activity, null, worker)),
                            HashUtils(activity, null)
                        )
                    ),
                    DismissLoadingAction(true, null)
                )
                flow.collect(ShareFileCollector(worker, activity))
            }
            worker.isVideo() -> {
                val flow = jg.o_2(
                    jg.p(
                        DialogVisibilityToggle(true, activity, null),
                        jg.r_2(
                            jg.n0_2(WatermarkSaveFlow(activity.faceViewModel, worker.path, activity, null, worker)),
                            ShareFailureHandler(activity, null)
                        )
                    ),
                    DialogDismissAction(null)
                )
                flow.collect(ShareFileCollector2(worker, activity))
            }
            else -> {
                val flow = jg.o_2(
                    jg.p(
                        DialogVisibilityUpdate(true, activity, null),
                        jg.r_2(
                            activity.faceViewModel.createShareImageFlow(activity, File(worker.path)),
                            ShareFailureHandler2(activity, null)
                        )
                    ),
                    DialogHideOnError(true, null)
                )
                flow.collect(ShareFileCollector3(worker, activity))
            }
        }
    } else {
        val activity = activity
        val filePath = worker.path
        val file = File(filePath)
        val fileUri: String
        // Only the request type depends on isVideo. The URI handling is the same in both branches.
        if (worker.isVideo()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val authority = "com.galberio.cylador.video.cutout.fileProvider"
                val video = file
                val context = activity.applicationContext
                // This throws IllegalArgumentException if the file is not under a path configured
                // for this authority.
                val uri = FileProvider.getUriForFile(context, authority, video)
                // The grant lasts until revoked, and nothing here revokes it.
                context.grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fileUri = uri.toString()
            } else {
                // Below API 24 the plain filesystem path is passed as is.
                fileUri = file.path
            }

            val openApi = f1.d_2.f(activity) as e3.b_2/// 抖音分享
            // If b() returns false the request is dropped, and nothing is reported to the user.
            if (openApi.b()) {
                val req = z2.b_2().apply {
                    val videoObj = VideoObject().apply {
                        mVideoPaths = arrayListOf(fileUri)
                    }
                    b = MediaContent().apply { mMediaObject = videoObj }
                }
                openApi.c(req)///  抖音分享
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

            val openApi = f1.d_2.f(activity) as e3.b_2/// 抖音分享
            if (openApi.b()) {
                val req = z2.b_2().apply {
                    val imageObj = ImageObject().apply {
                        mImagePaths = arrayListOf(fileUri)
                    }
                    b = MediaContent().apply { mMediaObject = imageObj }
                }
                openApi.c(req)///  抖音分享
            }
        }
    }

}
