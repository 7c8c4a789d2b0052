/*
 * Composes output video frames on a background coroutine: it runs two inherited stages, takes the
 * output size from the first background or video source, and extracts each distinct sticker video
 * into a directory of zstd-compressed frame files. Then, for each frame index, it builds a layer
 * list of the base frame, every remaining item and an optional foreground, and puts it on a
 * bounded queue, with a pooled bitmap and its canvas handed to a separately launched coroutine.
 * The shared `progress` field grows during extraction and scales the per-frame updates after it,
 * and progress and errors reach `listener` on the main executor. `close` cancels the scope and
 * releases extractors, the writer and any queued tasks.
 */
package app.render2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PaintFlagsDrawFilter
import android.util.Size
import androidx.core.content.ContextCompat
import app.filecopy.BaseExtractor
import app.image.ImageEncoder
import app.image.ImageVideoWriter
import app.drawing2.Renderable
import video.segment.ClipRequest
import video.segment.DrawTask
import video.segment.ErrorCallback
import app.frame.FrameCache
import video.segment.SegmentInfo
import app.cylador.render.BackgroundLayer
import app.cylador.render.ForegroundLayer
import app.cylador.render.StickerVideoSource
import app.cylador.render.VideoPathSource
import app.scope.CommonUtils
import app.bitmap.FrameBitmapPool
import app.util2.AppUtils
import okio.ByteString.Companion.toByteString
import com.github.luben.zstd.ZstdInputStream
import drawable.BitmapLayer
import drawable.PixelBufferLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import elnoza.TransparentVideoExtractor
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque

class VideoFrameRenderer(context: Context) : BaseExtractor(context) {
    @JvmField
    public var listener: ErrorCallback? = null
    val scope: CoroutineScope = CommonUtils.createMainScope()
    /**
     * Capacity 3: `put` blocks once three tasks are waiting, so frame building can run at most
     * three frames ahead of the side that takes them.
     */
    public val frameQueue = LinkedBlockingDeque<DrawTask>(3)
    public val results: MutableList<SegmentInfo> = ArrayList()

    /**
     * Fraction from 0 to 1; extraction adds at most 0.9 in total, and the frame loop spreads
     * whatever is left.
     */
    var progress = 0.0f

    /** Output frame size, fixed by the first background or video source. */
    var backgroundSize: Size? = null

    public lateinit var imageVideoDrawer: ImageEncoder
    public val videoItems: MutableList<TransparentVideoExtractor> = ArrayList()

    override fun process(source: ClipRequest) {
        scope.launch(Dispatchers.Default) {
            // State is reset before a new writer is assigned, so a second call starts from a clean
            // renderer.
            resetState()
            imageVideoDrawer = ImageVideoWriter(source.frameRate, source.outFile)
            // A copy, so the removals below leave the request's own source list untouched.
            val arrayList = ArrayList(source.sourceList)
            try {
                runFirstStage(source)
                // The first background or video source fixes the output size and is removed, so it
                // is not drawn again as an item. Without one, the make fails here.
                arrayList.first { it is BackgroundLayer || it is VideoPathSource }.let {
                    backgroundSize = FrameBitmapPool.toSize(it.getSize())
                    arrayList.remove(it)
                }
            } catch (e: Exception) {
                // Errors are delivered on the main thread; the coroutine then stops without
                // drawing anything.
                ContextCompat.getMainExecutor(context).execute { listener?.onError(e) }
                return@launch
            }
            // At most one foreground is taken out of the item list; it is drawn separately above
            // all items.
            val foregroundLayer = arrayList.firstOrNull { it is ForegroundLayer }?.also {
                arrayList.remove(it)
            }
            if (CommonUtils.isScopeActive(scope)) {
                val backgroundSize = backgroundSize!!
                val bitmap =
                    FrameBitmapPool.bitmapPool.get(backgroundSize.width, backgroundSize.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.drawFilter = PaintFlagsDrawFilter(
                    0,
                    3
                )
                // Started before any frames are produced, sharing the same canvas and bitmap.
                scope.launch(Dispatchers.Default) { FrameDrawLambda(this@VideoFrameRenderer, canvas, bitmap) }
                try {
                    runSecondStage(source)
                    val stickers = arrayList.filter { it is StickerVideoSource }
                        .map { it as StickerVideoSource }
                        .map { stickerVideoSource ->
                            val videoFile = stickerVideoSource.videoFile
                            // The MD5 of the file path is the key for a sticker video, so several
                            // items using one file share one extraction; it is recomputed the same
                            // way at the frame loop.
                            val stickerId = videoFile.path.toByteArray().toByteString().md5().hex()
                            Pair(stickerId, stickerVideoSource)
                        }
                        .distinctBy { it.first }
                    var frameCount = 0
                    for ((_, second) in stickers) {
                        val extractor = TransparentVideoExtractor(
                            context,
                            second.videoFile,
                            second.duration,
                            source.frameRate
                        )
                        // The total frame count over all distinct stickers is the denominator for
                        // each extractor's progress share.
                        frameCount += extractor.frameCount
                        videoItems.add(extractor)
                    }

                    val frameFiles = ArrayList<Pair<String, File>>()
                    for ((index, entry) in stickers.withIndex()) {
                        val extractor = videoItems[index]
                        // A fully cached extractor gets no share. For example, with 30 and 70
                        // frames out of 100, the shares are 0.3 and 0.7, so at most 0.27 and 0.63
                        // of the bar.
                        val share = (if (!extractor.isCacheComplete) extractor.frameCount
                            .toFloat() / frameCount.toFloat() else 0.0f)
                        extractor.frameCount

                        // Maps in-extractor progress into this extractor's slice above what
                        // earlier extractors already added.
                        extractor.onProgressListener = { current, total ->
                            val scaledProgress =
                                current.toFloat() / total.toFloat() * share * 0.9f + progress
                            ContextCompat.getMainExecutor(context)
                                .execute(ProgressRunnable(this@VideoFrameRenderer, scaledProgress, 1))
                        }
                        // Scope checks around `prepare`, which can take long, end the job early
                        // once it is cancelled.
                        if (!CommonUtils.isScopeActive(this)) return@launch
                        val frameDir = extractor.prepare()
                        if (!CommonUtils.isScopeActive(this)) return@launch
                        results.add(SegmentInfo(extractor.cacheKey, entry.second.videoFile.path, File(AppUtils.getVideoSegmentDir(context))))
                        progress += share * 0.9f
                        ContextCompat.getMainExecutor(context).execute { listener?.onProgress(progress) }
                        frameFiles.add(Pair(entry.first, frameDir))
                    }
                    val frameMap = frameFiles.map { item ->
                        val (first, second) = item
                        // Frames are ordered by the integer before the first dot, so "10" follows
                        // "9"; a name without such a prefix throws, and the error goes to the
                        // listener.
                        val sorted = File(second, "frames").walk().maxDepth(1)
                            .filter { it.isFile }
                            .sortedBy { it.name.split(".")[0].toInt() }
                            .toList()
                        Pair(first, sorted)
                    }.toMap()
                    // The longest sticker sequence sets the frame count; with no stickers this is
                    // 0 and only the end marker is queued.
                    val maxFrame = frameMap.values.map { it.size }.maxOrNull() ?: 0
                    val remainingProgress = 1 - progress
                    for (frameNum in 0 until maxFrame) {
                        val drawables: MutableList<Renderable> = ArrayList()
                        // The base frame is added first, before any item layer.
                        drawables.add(BitmapLayer(loadFrameBitmap(frameNum), null))
                        arrayList.forEach {
                            when (it) {
                                is StickerVideoSource -> {
                                    val key = it.videoFile.path.toByteArray().toByteString().md5().hex()
                                    val frameList = frameMap[key]!!
                                    // A sticker shorter than the longest one yields an empty layer
                                    // for its missing frames instead of failing.
                                    if (frameNum > frameList.size - 1) {
                                        PixelBufferLayer(null, null, null, null)
                                    } else {
                                        // Each frame file is decompressed and parsed and the
                                        // stream is closed within this frame; each item keeps its
                                        // own matrix and sizes.
                                        val frame = FileInputStream(frameList[frameNum]).use { fis ->
                                            ZstdInputStream(fis).use { zis -> FrameCache.parseFrom(zis) }
                                        }
                                        PixelBufferLayer(
                                            frame,
                                            it.matrix,
                                            it.getSize(),
                                            it.stickerSize
                                        )
                                    }
                                }
                                else -> renderLayer(frameNum, it)
                            }.let { renderable ->
                                drawables.add(renderable)
                            }
                        }
                        // the foreground bitmap goes last, once, on top of every item layer
                        foregroundLayer?.let { overlay -> drawables.add(BitmapLayer(overlay.getBitmap(), null)) }
                        // Checked before the blocking `put`, so a cancelled job stops instead of
                        // waiting on a full queue.
                        if (!CommonUtils.isScopeActive(this)) return@launch
                        frameQueue.put(DrawTask(drawables))
                        // Progress is posted every tenth frame; with 100 frames and 0.27 already
                        // done, frame 50 reports 0.5 × 0.73 + 0.27 = 0.635.
                        if (frameNum % 10 == 0) {
                            val scale = frameNum.toFloat() / maxFrame.toFloat()
                            ContextCompat.getMainExecutor(context).execute(
                                ProgressRunnable(this@VideoFrameRenderer,
                                    scale * remainingProgress + progress,
                                    0
                                )
                            )
                        }
                    }
                    // End marker, queued after the last frame.
                    frameQueue.put(DrawTask(null, true))
                    ContextCompat.getMainExecutor(context)
                        .execute(ProgressRunnable(this@VideoFrameRenderer, 1f, 1))
                } catch (e: Exception) {
                    // Cancellation ends the job silently; other failures go to the listener.
                    if (e is CancellationException) return@launch
                    ContextCompat.getMainExecutor(context)
                        .execute { listener?.onError(e) }
                }
            }
        }
    }

    override fun setListener(errorCallback: ErrorCallback?) {
        listener = errorCallback
    }

    /**
     * Cancelling the scope first stops the job before the extractors it uses are closed.
     */
    override fun close() {
        super.close()
        CommonUtils.cancelScope(scope)
        for (videoExtractor in videoItems) {
            videoExtractor.close()
        }
        // The writer is assigned only when `process` runs, so it is closed only if set.
        if (::imageVideoDrawer.isInitialized) {
            imageVideoDrawer.close()
        }
        videoItems.clear()
        // Drops frame tasks still waiting in the queue.
        frameQueue.clear()
    }
}
