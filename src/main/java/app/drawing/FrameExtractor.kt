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

class FrameExtractor(context: Context) : BaseExtractor(context) {

    @JvmField
    var listener: ErrorCallback? = null

    private val scope = CommonUtils.createMainScope()
    lateinit var decoder: MediaFrameSource
    private lateinit var source: ClipRequest

    lateinit var videoSource: StickerVideoSource
    lateinit var imageVideoDrawer: ImageEncoder
    private var videoEncoder: ImageEncoder? = null
    val cacheDir = File(AppUtils.getVideoSegmentDir(context))

    val frameQueue = LinkedBlockingDeque<Frame>()

    val resultQueue = LinkedBlockingDeque<FrameFactory>(5)

    override fun prepare(param: ClipRequest) {
        scope.launch(Dispatchers.IO) {
            this@FrameExtractor.source = param
            reset()
            val layers = param.layers.toMutableList()
            try {
                loadFrames(param)
                // The first background or path-based video layer sets the output size and is
                // removed so it is not drawn again per frame.
                layers.firstOrNull { it is BackgroundLayer || it is VideoPathSource }
                    ?.let {
                        backgroundSize = FrameBitmapPool.toSize(it.getSize())
                        layers.remove(it)
                    }
            } catch (e: Exception) {
                // Listener callbacks always run on the main thread.
                ContextCompat.getMainExecutor(appContext).execute {
                    listener?.onFailure()
                }
                return@launch
            }
            // The foreground layer is pulled out of the list so it is drawn before all remaining
            // layers.
            val foregroundLayer = layers.firstOrNull { it is ForegroundLayer }?.also {
                layers.remove(it)
                enqueue(it)
            }
            val videoLayers = layers.filterIsInstance<StickerVideoSource>()
            // Layers are keyed by the SHA-256 hex of their file path, so two layers pointing at
            // the same file collapse to one key after distinctBy.
            val videoKeys = videoLayers.map { Pair(it.videoFile.path.toByteArray().toByteString().sha256().hex(), it) }
            val saveLayers = videoKeys.distinctBy { it.first }
            // Exactly one distinct video file is accepted; zero sticker video layers or several
            // different files both end here.
            if (saveLayers.size != 1) {
                ContextCompat.getMainExecutor(appContext).execute {
                    listener?.onVideoRefNotEq()
                }
                return@launch
            }
            this@FrameExtractor.videoSource = saveLayers[0].second
            try {
                renderFrames(param)
            } catch (e: Exception) {
                ContextCompat.getMainExecutor(appContext).execute {
                    listener?.onFailure()
                }
                return@launch
            }
            // Reuse the cached output when all of its parts are present
            if (File(getCacheDir(), "transparent.webp").exists()
                && File(getCacheDir(), "frames").exists()
                && getTransparentFile().exists()
            ) {
                scope.launch(Dispatchers.IO) {
                    try {
                        // The range 0 to Int.MAX_VALUE requests every frame the decoder has.
                        for (videoFrame in decoder.frames(0, Int.MAX_VALUE)) {
                            frameQueue.add(videoFrame)
                        }
                    } finally {
                        decoder.close()
                    }
                }
            } else {
                (getCacheDir().walkBottomUp() - getOutputDir().walkBottomUp()).forEach { it.delete() }
                scope.launch(Dispatchers.IO) {
                    decoder = MediaFileUtils.getVideoFrameSource(
                        path = videoSource.videoFile.path,
                        start = videoSource.duration?.first,
                        end = videoSource.duration?.second,
                        version = videoSource.version
                    )
                }
                videoEncoder = CanvasFrameRecorder(
                    appContext,
                    param.frameRate,
                    getTransparentFile()
                )
                scope.launch(Dispatchers.IO) {
                    try {
                        val source = MediaSourceJNI.open(videoSource.videoFile.path)
                        var i = 0
                        var videoFrame: ImageFrame.Bmp?
                        var invLength = 0f
                        do {
                            videoFrame = (videoSource.applyMask(
                                source.getFrame(
                                    if (videoSource.version > 1) 5 else 12,
                                    videoSource.duration?.first, videoSource.duration?.second
                                )
                            ) as? ImageFrame.Bmp)?.also {
                                // Progress for the mask is i divided by the source frame length;
                                // with 40 frames, frame 8 gets 0.2.
                                if (invLength == 0f) invLength = 1f / source.frameLength
                                it.draw(BlendStyle.MASK_DST_OUT, invLength * (i++))
                            }
                            // The loop stops at the first null or non-Bmp frame, and the encoder
                            // is closed in finally even on error.
                            videoFrame?.let { videoEncoder!!.addFrame(it) }
                        } while (videoFrame != null)
                    } finally {
                        videoEncoder?.close()
                    }
                }
            }

            imageVideoDrawer = ImageVideoWriter(param.frameRate, param.outputFile)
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
                try {
                    var i = 0
                    var invLength = 0f
                    // Rendering continues while either queue still holds frames, the decoder is
                    // open, or the transparent encoder is still writing.
                    while (resultQueue.size > 0 || frameQueue.size > 0 || (this@FrameExtractor::decoder.isInitialized && !decoder.isClosed) || videoEncoder?.isClosed == false) {
                        // The same bitmap is reused for every frame, so it must be cleared or
                        // earlier frames would show through.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        foregroundLayer?.apply {
                            // The fraction is computed once per run; with 50 encoded frames
                            // invLength is 0.02, so frame 10 is drawn at progress 0.2.
                            if (invLength == 0f) invLength = 1f / videoEncoder!!.frameCount
                            draw(ImageFrame.of(canvas), invLength * i)
                        }
                        layers.forEach { layer ->
                            layer.draw(ImageFrame.of(canvas), invLength * i)
                        }
                        val output = ImageFrame.Bmp(bmp)
                        imageVideoDrawer.addFrame(output)
                        // Once more than five decoded frames are waiting, the decoder is closed
                        // and one queued frame is taken, waiting up to five seconds.
                        if (frameQueue.size > 5) {
                            if (this@FrameExtractor::decoder.isInitialized) decoder.close()
                            imageVideoDrawer.addFrame(frameQueue.pollFirst(5L, TimeUnit.SECONDS))
                        }
                        videoEncoder?.apply {
                            getCurrIndex(i++)?.let {
                                videoEncoder?.run { frameAt(it)?.let { imageVideoDrawer.addFrame(frame) } }
                            }
                        }
                    }
                    ContextCompat.getMainExecutor(appContext).execute {
                        listener?.onComplete(source.outputFile, source)
                    }
                } finally {
                    bmp.recycle()
                    close()
                }
            }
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
        frameQueue.clear()
        resultQueue.clear()
    }

    fun getCacheDir(): File {
        return File(cacheDir, getCacheKey())
    }

    fun getTransparentFile(): File {
        return File(getCacheDir(), "transparent.mp4")
    }

    fun getCacheKey(): String {
        // Changing the path, duration or frame rate yields a different key and therefore a
        // separate cache directory.
        return (videoSource.videoFile.path + "-" + getDuration() + "-" + source.frameRate).toByteArray().toByteString().sha256().hex()
    }

    fun getDuration(): Long {
        // An explicit start/end range takes priority over the full length of the file.
        return videoSource.duration?.run { second - first }
            ?: MediaFileUtils.getVideoDurationMillis(videoSource.videoFile)
    }

    // Number of frames covering the video duration at the source frame rate
    private fun getFrameCount(): Int {
        // A 4000 ms clip at 30 fps gives 4000 * 30 / 1000 = 120 frames.
        return (getDuration() * source.frameRate / 1000f).roundToInt()
    }

    companion object {
        val executor: Executor = Executors.newFixedThreadPool(5)
    }
}
