/*
 * Renders a video from JSON render parameters in the worker input, records it in the database and
 * returns it as output data. doWork decodes the parameters, picks an extractor by the number of
 * distinct sticker clips, loads sources on the IO dispatcher and lowers the frame rate to that of
 * the slowest sticker video. It then suspends until WorkerCallback delivers the segments or an
 * error, exports them to the output file, stores a WorkerBean and clears the exporter cache; the
 * finally block closes the extractor.
 */
package com.pelvivel.app.cylador.core.work

import android.content.Context
import android.os.Process
import android.os.SystemClock
import androidx.annotation.Keep
import app.api.ApiHolder
import app.filecopy.BaseExtractor
import video.segment.ClipRequest
import video.segment.SegmentInfo
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.data.db.DB
import app.drawing.FrameExtractor
import app.util2.AppUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.media.task.RenderParams
import app.media.task.SourceType
import app.media.task.VideoClip
import app.cutout.remote.BackendMakeList
import app.render2.VideoFrameRenderer
import app.sticker.task.SegmentVideoExporter
import app.sticker.task.StickerLoader
import app.cylador.render.MatrixVideoSource
import app.cylador.render.StickerVideoSource
import app.cylador.render.VideoPathSource
import androidx.work.Data
import app.task2.TaskParams
import app.task2.WorkResult
import task.dataOf
import app.render3.MediaThumbnailLoader
import app.util2.MediaFileUtils

class SegVideoWorker @Keep constructor(appContext: Context, params: TaskParams) :
    TaskWorker(appContext, params) {

    override suspend fun doWork(): WorkResult {
        // 视频生成
        inputData.getString("seg_worker_name")
        Process.myPid()
        val paramsJson =
            inputData.getString("seg_worker_params") ?: return WorkResult.Failure()
        val renderParams = ApiHolder.gson.fromJson(paramsJson, RenderParams::class.java)
        // The output name is the uptime in milliseconds, for example 123456.mp4.
        val outputName = "${SystemClock.uptimeMillis()}.mp4"
        val outputFile = File("${AppUtils.getVideoResultDir(context)}/$outputName")
        val clips = renderParams.sourceList
            .filter { it.type is SourceType.StickerType }
            .map { it as VideoClip }
            .distinctBy { it.videoPath }

        // Chosen by the count of distinct video paths among sticker clips: none gives
        // MediaThumbnailLoader, one gives FrameExtractor, and two or more give VideoFrameRenderer.
        val segmentVideoExporter: BaseExtractor = when (clips.size) {
            0 -> MediaThumbnailLoader(context)
            1 -> FrameExtractor(context)
            else -> VideoFrameRenderer(context)
        }
        // 在IO线程加载素材
        val frames = withContext(Dispatchers.IO) {
            StickerLoader(this, renderParams).load()
        }
        // 获取贴纸视频的最小帧率
        val frameRate = renderParams.frameRate
        var minFrameRate = -1
        val videoSources = frames.filter { it is StickerVideoSource }
        if (videoSources.isNotEmpty()) {
            val frameRates = videoSources.map {
                when (it) {
                    is VideoPathSource -> {
                        MediaFileUtils.getVideoFrameRate(it.videoFile)
                    }
                    is StickerVideoSource -> {
                        MediaFileUtils.getVideoFrameRate(it.videoFile)
                    }
                    else -> {
                        MediaFileUtils.getVideoFrameRate((it as MatrixVideoSource).videoFile)
                    }
                }
            }

            // 帧率规则: 取帧率最小的来做渲染 所有视频去取该最帧率。
            minFrameRate = frameRates.minOrNull() ?: -1
        }
        // The rate is only ever lowered. With a requested 30 and sticker videos at 24 and 25, the
        // minimum of 24 replaces 30. With no sticker video, minFrameRate stays -1 and the
        // requested rate is kept.
        if (minFrameRate != -1 && minFrameRate < renderParams.frameRate) {
            renderParams.frameRate = minFrameRate
        }

        try {
            val segments = suspendCancellableCoroutine<List<SegmentInfo>> {
                val request = ClipRequest(frames, outputFile).apply {
                    this.frameRate = renderParams.frameRate
                }
                segmentVideoExporter.process(request)
                // WorkerCallback resumes this continuation with the segment list or the error, and
                // cancelling the coroutine closes the extractor.
                segmentVideoExporter.setListener(WorkerCallback(it, this))
                it.invokeOnCancellation {
                    segmentVideoExporter.close()
                }
            }
            SegmentVideoExporter.exportSegments(renderParams, segments, outputFile)
            val videoPath = outputFile.path
            // frameRate was read before any lowering, so the bean keeps the requested rate even
            // when rendering used a smaller one.
            val bean = WorkerBean(
                path = videoPath,
                modifyTime = System.currentTimeMillis(),
                type = 5,
                sourceLevel = renderParams.level!!,
                frameRate = frameRate,
            )
            DB.instance.workerDao().insert(bean)
            // 清除中间缓存文件
            val cacheDir = SegmentVideoExporter.cacheDir
            // walkBottomUp visits children before their directory, so files are removed before the
            // directories that hold them.
            cacheDir.walkBottomUp().forEach {
                it.delete()
            }
            return WorkResult.Success(createOutputData(bean))
        } catch (e: Exception) {
            return WorkResult.Failure()
        } finally {
            segmentVideoExporter.close()
        }
    }

    fun createOutputData(bean: WorkerBean): Data =
        dataOf("video_make_result" to ApiHolder.gson.toJson(bean))


    init {
        BackendMakeList()
    }
}
