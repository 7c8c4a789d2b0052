/*
 * Receives each processed file from a flow and shares it through the Douyin Open SDK: as a video
 * when worker.isVideo() holds, and as an image otherwise. On Android N and later, the emitted File
 * itself is turned into a FileProvider content URI, and read access is granted to a fixed package.
 * On older versions its path string is sent instead.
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

internal class ShareFileCollector2(
    private val worker: WorkerBean,
    private val activity: VideoManagerActivity,
): FlowCollector<File> {
    override suspend fun emit(value: File) {
        val activity = activity
        val filePath = value.path
        val file = File(filePath)
        // Declared without a value; each SDK branch assigns it exactly once, as Kotlin requires
        // for a val.
        val fileUri: String
        if (worker.isVideo()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val authority = "com.galberio.cylador.video.cutout.fileProvider"
                val context = activity.applicationContext
                // getUriForFile throws IllegalArgumentException if value lies outside the
                // provider's configured paths, and the authority must match a manifest-declared
                // provider. The exception propagates out of emit.
                val uri = FileProvider.getUriForFile(context, authority, value)
                // A package-level grant lasts until it is revoked or the device reboots; it is not
                // tied to any intent.
                context.grantUriPermission("com.ss.android.ugc.aweme", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                fileUri = uri.toString()
            } else {
                // The pre-N path comes from the rebuilt file, which holds the same path as value.
                fileUri = file.path
            }

            val openApi = DouYinOpenApiFactory.create(activity)/// 抖音分享
            // A false isAppSupportShare() means the request is skipped with no feedback.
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
                val context = activity.applicationContext
                val uri = FileProvider.getUriForFile(context, authority, value)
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
