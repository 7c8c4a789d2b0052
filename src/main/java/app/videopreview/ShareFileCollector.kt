/*
 * Receives each processed file from a flow and passes it to the Douyin Open SDK share API. The
 * worker, not the file, decides whether the file is sent as a video or an image. On Android N and
 * later the file is wrapped in a FileProvider content URI, and read access is granted to a fixed
 * target package before the request is built. On older versions the plain file path is sent
 * instead.
 */
package app.videopreview

import kotlinx.coroutines.flow.FlowCollector
import android.content.Intent
import android.os.Build
import androidx.core.content.FileProvider
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.bean.isVideo
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import java.io.File

class ShareFileCollector(
    private val worker: WorkerBean,
    private val activity: VideoManagerActivity,
) : FlowCollector<File> {
    override suspend fun emit(value: File) {
        val activity = activity
        val filePath = value.path
        val file = File(filePath)
        val fileUri: String
        if (worker.isVideo()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val authority = "com.galberio.cylador.video.cutout.fileProvider"
                val video = file
                val context = activity.applicationContext
                // getUriForFile throws IllegalArgumentException if the file lies outside the
                // provider's configured paths, and the authority must match a provider declared in
                // the manifest. Nothing here catches that exception.
                val uri = FileProvider.getUriForFile(context, authority, video)
                // The grant goes to the package rather than to an intent, so it lasts until it is
                // revoked or the device reboots.
                context.grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fileUri = uri.toString()
            } else {
                fileUri = file.path
            }

            val openApi = DouYinOpenApiFactory.create(activity)/// 抖音分享
            // When isAppSupportShare() returns false nothing is sent and no error surfaces.
            if (openApi.isAppSupportShare()) {
                val req = Share.Request().apply {
                    val videoObj = VideoObject().apply {
                        // Each request carries a single path in a one-element list.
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
                    // This is the same conversion as the video branch, but the path goes into
                    // ImageObject.mImagePaths.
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
