/*
 * Renders a clip request into a video file on background coroutines. process() sorts the request's
 * sources. The first background or base video sets the output size, and the first foreground layer
 * is set aside to be drawn separately. Any sticker video, or the absence of a Lottie source, ends
 * the request with an error to the listener. Otherwise it sets frameCount and creates the image
 * writer. It then starts a frame loader, a frame index feeder and a render loop, which share
 * pendingFrameIndices, isCancelled, size and frameCount. close() cancels all of them and closes
 * the writer.
 */
package app.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.util.Size
import androidx.core.content.ContextCompat
import app.bitmap.FrameBitmapPool
import app.filecopy.BaseExtractor
import app.image.ImageEncoder
import app.image.ImageVideoWriter
import video.source.AnimationFrame
import app.cylador.render.BackgroundLayer
import app.cylador.render.ForegroundLayer
import app.cylador.render.LottieSource
import app.cylador.render.StickerVideoSource
import app.cylador.render.VideoPathSource
import video.segment.ClipRequest
import video.segment.ErrorCallback
import app.scope.CommonUtils
import app.util2.MediaFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean

class VideoFrameRenderer(content: Context) : BaseExtractor(content) {

    /**
     * Every coroutine here is launched on this scope with Dispatchers.IO, so cancelling it in
     * close() cancels them together.
     */
    val scope = CommonUtils.createMainScope()
    lateinit var imageVideoDrawer: ImageEncoder
    /**
     * Number of frames to render. process() sets it from the widest Lottie source's width before
     * it starts the workers.
     */
    var frameCount: Int = 0
    @JvmField
    var listener: ErrorCallback? = null
    /**
     * Bounded to 5 entries. close() clears it, so a closed renderer keeps no pending frame index,
     * only the end marker.
     */
    val pendingFrameIndices = LinkedBlockingDeque<Int>(5)
    /** Set by close(); the loader, feeder and render loop stop at their next check. */
    val isCancelled = AtomicBoolean(false)
    /** Output frame size, fixed by the first background or base video source. */
    var size: Size? = null

    override fun process(source: ClipRequest) {
        scope.launch(Dispatchers.IO) {
            try {
                resetState()

                // Clears any cancel flag left by an earlier close() before the workers start
                // checking it.
                isCancelled.set(false)
                // A mutable copy, so the size source and the foreground layer can be removed from
                // it. What remains is the list the render loop draws.
                val sources = source.sourceList.toMutableList()
                // Taken before any removal, so a base video that also sets the size is still
                // checked for frame count below.
                val baseVideos = sources.filterIsInstance<VideoPathSource>()
                val candidateSource =
                    sources.firstOrNull { it is BackgroundLayer || it is VideoPathSource }
                candidateSource?.let {
                    // Only the first match sets size. If there is no such source, size is not
                    // assigned here.
                    size = FrameBitmapPool.toSize(it.getSize())
                    sources.remove(it)
                }
                val frontAnimation =
                    sources.firstOrNull { it is ForegroundLayer }
                frontAnimation?.let {
                    sources.remove(it)
                }
                val stickers = sources.filterIsInstance<StickerVideoSource>()
                // Sticker videos keyed by a digest of their file path, one entry per key
                val encodeVideos = stickers.map {
                    it.videoFile.path.toByteArray(Charsets.UTF_8).toByteString().md5().hex() to it
                }
                    .distinctBy { it.first }
                encodeVideos.size
                // Any sticker video makes the request unsupported. The error is posted to the main
                // thread, and the coroutine returns before the writer is created.
                if (encodeVideos.isNotEmpty()) {
                    ContextCompat.getMainExecutor(context).execute {
                        onDecodeError()
                    }
                    return@launch
                }

                // Once initialized, the writer is closed by close().
                imageVideoDrawer = ImageVideoWriter(source.frameRate, source.outFile)

                val lottieSourceCount = sources.count { it is LottieSource }
                // Without a Lottie source the error is posted and nothing more runs, because all
                // the rendering work is in the else branch.
                if (lottieSourceCount == 0) {
                    ContextCompat.getMainExecutor(context).execute {
                        onDecodeError()
                    }
                } else {
                    val faceSources = sources.filterIsInstance<LottieSource>()
                    // faceSources is non-empty in this branch, so maxByOrNull returns a value. For
                    // example, widths 120 and 300 pick 300.
                    val biggerFaceSource = faceSources.maxByOrNull { it.width }!!

                    // Only the first base video is checked. If 300 frames are required and the
                    // file has 250, the error reports both numbers and nothing is rendered.
                    baseVideos.firstOrNull()?.let {
                        val requiredFrameCount = biggerFaceSource.width
                        val actualFrameCount = MediaFileUtils.getVideoFrameCount(it.videoFile)
                        if (actualFrameCount < requiredFrameCount) {
                            ContextCompat.getMainExecutor(context).execute {
                                onDecodeError(requiredFrameCount, actualFrameCount)
                            }
                            return@launch
                        }
                    }

                    frameCount = biggerFaceSource.width

                    scope.launch(Dispatchers.IO) {
                        // The loader receives this launched coroutine as its scope, together with
                        // the renderer and the request.
                        FrameLoadCoroutine(this, this@VideoFrameRenderer, source).run()
                    }
                    // The feeder starts at least 10 ms after the loader is launched.
                    delay(10)

                    scope.launch(Dispatchers.IO) {
                        FrameIndexFeeder(this@VideoFrameRenderer).feed()
                    }
                    renderFrames(this@VideoFrameRenderer, frontAnimation, sources)
                }
            } catch (e: Exception) {
                ContextCompat.getMainExecutor(context).execute {
                    onDecodeError(e)
                }
            }
        }
    }

    private fun renderFrames(
        renderer: VideoFrameRenderer,
        frontAnimation: AnimationFrame?,
        sources: List<AnimationFrame>
    ) {
        val bitmapPool = FrameBitmapPool.bitmapPool
        // A single ARGB_8888 bitmap of the output size, taken from the shared pool, is the drawing
        // target handed to the render loop.
        val videoBitmap = bitmapPool.get(renderer.size!!.width, renderer.size!!.height, Bitmap.Config.ARGB_8888)
        val videoCanvas = Canvas(videoBitmap)

        // Clears no paint flags and adds bitmap filtering and anti-aliasing to every draw on this
        // canvas.
        videoCanvas.drawFilter = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

        renderer.scope.launch(Dispatchers.IO) { FrameRenderLoop(renderer, sources, frontAnimation, videoCanvas, videoBitmap).run() }
    }

    // Failures of the setup are reported to the listener as errors.
    private fun onDecodeError(e: Exception = IllegalStateException("this request cannot be rendered by ${javaClass.simpleName}")) {
        listener?.onError(e)
    }

    private fun onDecodeError(requiredFrameCount: Int, actualFrameCount: Int) {
        // For example, 250 actual and 300 required gives "base video has 250 frames, 300 needed".
        onDecodeError(IllegalStateException("base video has $actualFrameCount frames, $requiredFrameCount needed"))
    }

    override fun setListener(listener: ErrorCallback?) {
        this.listener = listener
    }

    override fun close() {
        super.close()
        // The flag is set first so that workers see the cancel. The end marker is offered last,
        // because the clear before it would remove it.
        isCancelled.set(true)
        CommonUtils.cancelScope(scope)
        pendingFrameIndices.clear()
        if (this::imageVideoDrawer.isInitialized) {
            imageVideoDrawer.close()
        }
        // Wakes a render loop waiting for a frame index, which the feeder no longer queues; it
        // sees the cancel and ends.
        pendingFrameIndices.offer(Int.MIN_VALUE)
    }
}
