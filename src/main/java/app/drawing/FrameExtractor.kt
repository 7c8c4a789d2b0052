package app.drawing

import video.segment.ClipRequest
import video.segment.ErrorCallback
import video.segment.Frame
import video.segment.FrameFactory
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import app.bitmap.FrameBitmapPool
import app.util2.AppUtils
import app.filecopy.BaseExtractor
import app.image.CanvasFrameRecorder
import app.image.ImageEncoder
import app.image.ImageVideoWriter
import app.media.MediaFrameSource
import app.cylador.render.BackgroundLayer
import app.cylador.render.ForegroundLayer
import app.cylador.render.StickerVideoSource
import app.cylador.render.VideoPathSource
import app.scope.CommonUtils
import app.util2.MediaFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.ByteString.Companion.toByteString
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import android.util.Size
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class FrameExtractor(context: Context) : BaseExtractor(context) {

    @JvmField
    var listener: ErrorCallback? = null

    private val scope = CommonUtils.createMainScope()
    lateinit var decoder: MediaFrameSource
    private lateinit var source: ClipRequest

    lateinit var videoSource: StickerVideoSource
    lateinit var imageVideoDrawer: ImageEncoder
    /** Records the cut-out frames over the transparency pattern (transparent.mp4). */
    lateinit var transparentVideoDrawer: ImageEncoder
    private val segmentDir = File(AppUtils.getVideoSegmentDir(context))
    /** Output frame size, fixed by the first background or base video. */
    private var backgroundSize: Size? = null

    val frameQueue = LinkedBlockingDeque<Frame>()

    val resultQueue = LinkedBlockingDeque<FrameFactory>(5)

    override fun process(param: ClipRequest) {
        scope.launch(Dispatchers.IO) {
            this@FrameExtractor.source = param
            resetState()
            val layers = param.sourceList.toMutableList()
            try {
                runFirstStage(param)
                // The first background or path-based video layer sets the output size and is
                // removed so it is not drawn again per frame.
                layers.firstOrNull { it is BackgroundLayer || it is VideoPathSource }
                    ?.let {
                        backgroundSize = FrameBitmapPool.toSize(it.getSize())
                        layers.remove(it)
                    }
            } catch (e: Exception) {
                // Listener callbacks always run on the main thread.
                ContextCompat.getMainExecutor(context).execute {
                    dispatchException(this@FrameExtractor, e)
                }
                return@launch
            }
            // The foreground layer is pulled out of the list so it is drawn over all remaining
            // layers.
            val foregroundLayer = layers.firstOrNull { it is ForegroundLayer }?.also {
                layers.remove(it)
            }
            val videoLayers = layers.filterIsInstance<StickerVideoSource>()
            // Layers are keyed by the SHA-256 hex of their file path, so two layers pointing at
            // the same file collapse to one key after distinctBy.
            val videoKeys = videoLayers.map { Pair(it.videoFile.path.toByteArray().toByteString().sha256().hex(), it) }
            val saveLayers = videoKeys.distinctBy { it.first }
            // Exactly one distinct video file is accepted; zero sticker video layers or several
            // different files both end here.
            if (saveLayers.size != 1) {
                ContextCompat.getMainExecutor(context).execute(CallbackRunnable(this@FrameExtractor, 1))
                return@launch
            }
            this@FrameExtractor.videoSource = saveLayers[0].second
            try {
                runSecondStage(param)
            } catch (e: Exception) {
                ContextCompat.getMainExecutor(context).execute {
                    dispatchException(this@FrameExtractor, e)
                }
                return@launch
            }
            // Reuse the cached output when all of its parts are present
            if (File(cacheDir, "transparent.webp").exists()
                && File(cacheDir, "frames").exists()
                && transparentFile.exists()
            ) {
                scope.launch(Dispatchers.IO) { guarded { FrameLoadJob(this@FrameExtractor).run(this) } }
            } else {
                cacheDir.walkBottomUp().forEach { it.delete() }
                cacheDir.mkdirs()
                transparentVideoDrawer = CanvasFrameRecorder(
                    context,
                    param.frameRate,
                    transparentFile
                )
                scope.launch(Dispatchers.IO) { guarded { DecoderSetupJob(this@FrameExtractor).run() } }
                scope.launch(Dispatchers.IO) { guarded { ForegroundSegmentJob(this@FrameExtractor).run(this) } }
            }

            imageVideoDrawer = ImageVideoWriter(param.frameRate, param.outFile)
            val bmp = FrameBitmapPool.bitmapPool.get(
                backgroundSize!!.width,
                backgroundSize!!.height, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmp)
            // Every draw on this canvas gets anti-aliasing and bitmap filtering.
            canvas.drawFilter = PaintFlagsDrawFilter(
                0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
            scope.launch(Dispatchers.IO) {
                FrameRenderLambda(this@FrameExtractor, layers, foregroundLayer, canvas, bmp)(this)
            }
        }
    }

    // A failing job ends the export: its error goes to the listener, on the main thread.
    private suspend fun CoroutineScope.guarded(job: suspend CoroutineScope.() -> Unit) {
        try {
            job()
        } catch (e: Exception) {
            if (e is CancellationException || !isActive) return
            ContextCompat.getMainExecutor(context).execute { dispatchException(this@FrameExtractor, e) }
        }
    }

    override fun setListener(listener: ErrorCallback?) {
        this.listener = listener
    }

    override fun close() {
        super.close()
        CommonUtils.cancelScope(scope)
        // Both fields are lateinit, so close can run before prepare has assigned them.
        if (this::imageVideoDrawer.isInitialized) {
            imageVideoDrawer.close()
        }
        if (this::decoder.isInitialized) {
            decoder.close()
        }
        if (this::transparentVideoDrawer.isInitialized) {
            transparentVideoDrawer.close()
        }
        frameQueue.clear()
        resultQueue.clear()
        // Wakes a render waiting for a frame, which the cancelled segment job no longer queues; its
        // scope is cancelled, so it ends.
        resultQueue.offer(FrameFactory(null, true))
    }

    /** Folder of this clip's cut-out: its frames, transparent.mp4 and transparent.webp. */
    val cacheDir: File
        get() = File(segmentDir, getCacheKey())

    val transparentFile: File
        get() = File(cacheDir, "transparent.mp4")

    fun getCacheKey(): String {
        // Changing the path, range start, duration or frame rate yields a different key and
        // therefore a separate cache directory.
        return (videoSource.videoFile.path + "-" + (videoSource.duration?.let { "${it.first}-" } ?: "") + getDuration() + "-" + source.frameRate).toByteArray().toByteString().sha256().hex()
    }

    fun getDuration(): Long {
        // An explicit start/end range takes priority over the full length of the file.
        return videoSource.duration?.run { second - first }
            ?: MediaFileUtils.getVideoDurationMillis(videoSource.videoFile)
    }

    // Number of frames covering the video duration at the source frame rate
    fun frameCountOf(): Int {
        // A 4000 ms clip at 30 fps gives 4000 * 30 / 1000 = 120 frames.
        return (getDuration() * source.frameRate / 1000f).roundToInt()
    }

    companion object {
        val executor: Executor = Executors.newFixedThreadPool(5)
    }
}

/** Frames of the extractor's clip at the request's frame rate. */
fun frameCountOf(extractor: FrameExtractor): Int = extractor.frameCountOf()

/** Hands a failure of the export to the extractor's listener. */
fun dispatchException(extractor: FrameExtractor, e: Exception) {
    extractor.listener?.onError(e)
}
