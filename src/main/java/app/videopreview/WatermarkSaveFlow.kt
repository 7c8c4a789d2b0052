package app.videopreview

import android.content.Context
import android.graphics.BitmapFactory
import app.storage.overlayVideoPath
import app.storage.videoResultPath
import app.util2.FFmpegHelper
import app.util2.download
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
    private val helper: VideoShareHelper,
    private val filePath: String,
    private val context: Context,
    private val bean: WorkerBean
) {
    /**
     * Reuses the helper's path if already set; otherwise resolves it from filePath.
     */
    suspend operator fun invoke(collector: FlowCollector<File>) {
        // A remote source is downloaded once and its local path saved on the worker, so later runs
        // skip the download.
        if (helper.pathOrNull == null && filePath.startsWith("http")) {
            helper.path = download(filePath, context.videoResultPath)
            bean.path = helper.path
            DB.getInstance().workerDao().update(bean)
        }
        if (helper.pathOrNull == null && !filePath.startsWith("http")) {
            helper.path = filePath
        }
        // The output is named after the source, e.g. "a.mp4" becomes "overlay_a.mp4".
        val name = if (helper.path.startsWith("http")) {
            helper.fileNameFromUrl(helper.path)
        } else {
            File(helper.path).name
        }
        val source = File(helper.path)
        val waterBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_water_mark)
        // Throws NullPointerException when external cache storage is unavailable.
        val watermark = savePngToDir(waterBitmap, context.externalCacheDir!!.path)
        val output = File(context.overlayVideoPath, "overlay_$name")
        FFmpegHelper.overlay(source, watermark, output)
        collector.emit(output)
    }
}
