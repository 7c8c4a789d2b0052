/*
 * Runs one export job on an IO coroutine: a first stage, choosing the layer that fixes the output
 * size, rejecting sticker videos, a second stage, opening the writer and working out how many
 * frames to draw. It then starts a frame-number producer and a draw job at the same time. Both get
 * this object, so they share the bounded frameIndices deque, the stopped flag, frameCount and
 * imageVideoDrawer. Failures reach the listener on the main executor, and close() stops everything
 * that is still running.
 */
package app.render3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.Size
import androidx.core.content.ContextCompat
import video.segment.ClipRequest
import video.segment.ErrorCallback
import app.bitmap.FrameBitmapPool
import app.scope.CommonUtils
import app.filecopy.BaseExtractor
import app.image.ImageEncoder
import app.image.ImageVideoWriter
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.cylador.render.BackgroundLayer
import app.cylador.render.ForegroundLayer
import app.cylador.render.LottieSource
import app.cylador.render.MatrixVideoSource
import app.cylador.render.StickerVideoSource
import app.cylador.render.VideoPathSource
import okio.ByteString.Companion.toByteString

class MediaThumbnailLoader(context: Context) : BaseExtractor(context) {

    @JvmField
    var listener: ErrorCallback? = null
    private val scope = CommonUtils.createMainScope()
    /**
     * Holds at most 5 queued frame numbers, so offer() fails while the deque is full; close()
     * clears it before offering.
     */
    val frameIndices = LinkedBlockingDeque<Int>(5)
    var imageVideoDrawer: ImageEncoder? = null
    var frameCount: Int = 0
    /** Set by close(); running jobs stop at their next check. */
    val stopped = AtomicBoolean(false)
    /** Output frame size, fixed by the first background or video-path layer. */
    var thumbnailSize: Size? = null

    override fun process(source: ClipRequest) {
        scope.launch(Dispatchers.IO) {
            // Both calls run again on every process() call, so a loader that was closed earlier
            // can start a new job.
            stopped.set(false)
            resetState()
            val mediaSources = source.sourceList.toMutableList()
            try {
                runFirstStage(source)
                mediaSources.firstOrNull {
                    it is BackgroundLayer || it is VideoPathSource
                }?.let { layer ->
                    thumbnailSize = FrameBitmapPool.toSize(layer.getSize())
                    // Removing the layer keeps it out of the list that is later passed to the draw
                    // job.
                    mediaSources.remove(layer)
                }
            } catch (ex: Exception) {
                // Cancellation from close() ends the job without reporting an error.
                if (ex !is CancellationException)
                    ContextCompat.getMainExecutor(context).execute { listener?.onError(ex) }
                return@launch
            }
            if (stopped.get()) return@launch
            // The foreground layer is taken out of the list and passed to the draw job on its own.
            val foregroundLayer = mediaSources.firstOrNull { it is ForegroundLayer }
            foregroundLayer?.let { mediaSources.remove(it) }

            // Sticker videos, one per distinct path hash
            val stickers = mediaSources.filterIsInstance<StickerVideoSource>()
                .map { it.videoFile.path.toByteArray().toByteString().md5().hex() to it }
                .distinctBy { it.first }
            // Any sticker video at all ends the job with an error, before the second stage runs.
            if (stickers.isNotEmpty()) {
                val ex = IllegalStateException("sticker videos are not drawn by ${javaClass.simpleName}")
                ContextCompat.getMainExecutor(context).execute { listener?.onError(ex) }
                return@launch
            }

            try {
                runSecondStage(source)
            } catch (ex: Exception) {
                if (ex !is CancellationException)
                    ContextCompat.getMainExecutor(context).execute { listener?.onError(ex) }
                return@launch
            }
            if (stopped.get()) return@launch
            imageVideoDrawer = ImageVideoWriter(source.frameRate, source.outFile)

            val matrixSources = mediaSources.filterIsInstance<MatrixVideoSource>()
            // This reads source.sourceList rather than mediaSources, so it still includes a
            // video-path layer that set the size.
            val videoSources = source.sourceList.filterIsInstance<VideoPathSource>()
            val lottieSources = mediaSources.filterIsInstance<LottieSource>()
            // The folder holding the most files is the frame source
            val computedSource = if (matrixSources.isNotEmpty()) {
                val src = matrixSources
                    .maxBy { File(baseDir(), it.videoKey).listFiles()?.size ?: 0 }
                File(baseDir(), src.videoKey)
            } else if (videoSources.isNotEmpty()) {
                val src = videoSources
                    .maxBy { File(baseDir(), it.videoKey).listFiles()?.size ?: 0 }
                File(baseDir(), src.videoKey)
            } else null
            // Lottie layers take priority: heights 30 and 60 give 60 frames even when frame
            // folders exist. With no source at all, 100 frames are drawn.
            frameCount = when {
                lottieSources.isNotEmpty() -> lottieSources.maxBy { it.height }.height
                computedSource == null -> 100
                else -> computedSource.walk().maxDepth(1).filter(RegularFileFilter).count()
            }
            // The producer and the draw job run at the same time in the same scope, so cancelling
            // the scope stops both.
            scope.launch(Dispatchers.IO) { with(FrameIndexProducer(this@MediaThumbnailLoader)) { produceIndices() } }
            FrameBitmapPool.bitmapPool.get(
                thumbnailSize!!.width, thumbnailSize!!.height,
                Bitmap.Config.ARGB_8888
            ).let {
                Canvas(it).apply {
                    // Clears no flags and turns on anti-aliasing and bitmap filtering for every
                    // draw on this canvas.
                    drawFilter = PaintFlagsDrawFilter(
                        0,
                        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    )
                }.also { cv ->
                    scope.launch(Dispatchers.IO) {
                        with(FrameDrawJob(this@MediaThumbnailLoader, mediaSources, foregroundLayer, cv, it)) { drawFrames() }
                    }
                }
            }
        }
    }

    /** All frames are written: the export ends, with no sticker video to hand back. */
    fun onComplete() {
        // Progress reaches 1 before completion is reported.
        listener?.onProgress(1f)
        listener?.onComplete()
    }

    override fun setListener(listener: ErrorCallback?) {
        this.listener = listener
    }

    override fun close() {
        super.close()
        // The flag is set before the scope is cancelled and the queue is cleared, so a job that
        // checks it after this point stops.
        stopped.set(true)
        CommonUtils.cancelScope(scope)
        frameIndices.clear()
        imageVideoDrawer?.close()
        // Wakes a draw job waiting for a frame number, which the producer no longer queues; it
        // sees the stop and ends.
        frameIndices.offer(Int.MIN_VALUE)
    }
}
