/*
 * Flow step that resolves a work's media to a file and overlays a watermark image on it with
 * FFmpeg. It then emits the output file. A remote source is downloaded into the video result
 * directory, and the work row is stored again with the new path.
 */
package app.videopreview

import android.content.Context
import android.graphics.BitmapFactory
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import app.util2.AppUtils
import app.util2.FFmpegHelper
import app.util2.savePngToDir
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

internal suspend fun FlowCollector<File>.processWork(
    saver: app.videopreview.ShareImageSaver,
    data: String,
    context: Context,
    work: WorkerBean
) {
    // Source resolution runs only while localPath is null. An http data string is downloaded; any
    // other string becomes the path directly.
    if (saver.localPath == null) {
        if (data.startsWith("http")) {
            val tempPath = app.util2.AppUtils.downloadToCache(data, AppUtils.getVideoResultDir(context))
            saver.downloadPath = tempPath
            work.path = saver.downloadPath
            // Same id with REPLACE: the stored row is updated in place.
            DB.getInstance().workerDao().insert(work)
        }
    }
    if (saver.localPath == null && !data.startsWith("http")) {
        saver.downloadPath = data
    }

    val targetFileName: String
    // If downloadPath still starts with http, the name is taken from the URL; otherwise it is the
    // path's last segment.
    if (saver.downloadPath.startsWith("http")) {
        targetFileName = saver.getFileNameFromUrl(saver.downloadPath)
    } else {
        targetFileName = File(saver.downloadPath).name
    }
    val originalFile = File(saver.downloadPath)

    //生成水印图片
    val waterMarkBitMap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_water_mark)
    // The watermark is written as a PNG into the external cache directory. The non-null assertion
    // throws if that directory is unavailable.
    val waterMarkPath = waterMarkBitMap.savePngToDir(context.externalCacheDir!!.path)

    //设置保存图片路径
    val adjustName = "overlay_$targetFileName"
    val myOutPath = File(AppUtils.getShareImageDir(context), adjustName)

    //叠加水印,并输出
    FFmpegHelper.overlayImage(originalFile, waterMarkPath, myOutPath)

    emit(myOutPath)
}
