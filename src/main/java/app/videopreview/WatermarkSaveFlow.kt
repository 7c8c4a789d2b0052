/*
 * Fills helper.downloadPath with a local path, then overlays a watermark PNG on that file with
 * FFmpeg and emits one output file. For remote sources it first downloads into the video result
 * directory and saves the new path on the worker row. Later steps read helper.downloadPath, so it
 * must already be set when helper.localPath is non-null.
 */
package app.videopreview

import android.content.Context
import android.graphics.BitmapFactory
import app.util2.FFmpegHelper
import app.util2.AppUtils
import app.util2.savePngToDir
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Makes sure the video is available locally, puts the watermark on it and emits the resulting file.
 */
class WatermarkSaveFlow(
    private val helper: ShareImageSaver,
    private val filePath: String,
    private val context: Context,
    private val bean: WorkerBean
): suspend (FlowCollector<File>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<File>) {
        // Nothing here catches a failed download, so the error reaches the flow's caller.
        if (helper.localPath == null && filePath.startsWith("http")) {
            helper.downloadPath = AppUtils.downloadToCache(filePath, AppUtils.getVideoResultDir(context))
            bean.path = helper.downloadPath
            // Same id with REPLACE: the stored row is updated in place.
            DB.getInstance().workerDao().insert(bean)
        }
        if (helper.localPath == null && !filePath.startsWith("http")) {
            helper.downloadPath = filePath
        }
        // Example: a downloadPath of /cache/a.mp4 gives the name a.mp4, and the output is
        // overlay_a.mp4 in the share image directory.
        val name = if (helper.downloadPath.startsWith("http")) {
            helper.getFileNameFromUrl(helper.downloadPath)
        } else {
            File(helper.downloadPath).name
        }
        val source = File(helper.downloadPath)
        val waterBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_water_mark)
        val watermark = waterBitmap.savePngToDir(context.externalCacheDir!!.path)
        val output = File(AppUtils.getShareImageDir(context), "overlay_$name")
        FFmpegHelper.overlayImage(source, watermark, output)
        collector.emit(output)
    }
}
