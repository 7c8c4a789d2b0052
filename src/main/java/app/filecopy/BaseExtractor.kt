package app.filecopy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.cylador.render.BackgroundLayer
import app.cylador.render.BitmapSource
import app.cylador.render.ConfigSource
import app.cylador.render.LottieSource
import app.cylador.render.MatrixVideoSource
import app.cylador.render.VideoPathSource
import app.drawing2.Renderable
import app.util2.AppUtils
import app.util2.MediaFileUtils
import decoder.VideoDecoderImpl
import drawable.BitmapLayer
import drawable.LottieLayer
import drawable.TextLayer
import java.io.Closeable
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import video.segment.ClipRequest
import video.segment.ErrorCallback
import video.source.AnimationFrame

/**
 * Renders a ClipRequest's layers into segment videos and reports to its listener; close() stops a
 * running export.
 *
 * The steps shared by the renderers: the first stage decodes the base video (VideoPathSource) and
 * the second the video stickers (MatrixVideoSource) into numbered frame pictures under
 * [baseDir]/videoKey, at the request's frame rate; [loadFrameBitmap] and [renderLayer] then give
 * what frame n draws of the background and of each other layer.
 */
abstract class BaseExtractor(val context: Context) : Closeable {

    abstract fun process(source: ClipRequest)

    abstract fun setListener(listener: ErrorCallback?)

    override fun close() {
    }

    private var background: AnimationFrame? = null

    // Frames decoded so far per video key; a key present in doneKeys has all of its frames.
    private val frameCounts = ConcurrentHashMap<String, Int>()
    private val doneKeys = ConcurrentHashMap.newKeySet<String>()

    /** Forgets the frames and the background of an earlier request. */
    fun resetState() {
        background = null
        frameCounts.clear()
        doneKeys.clear()
    }

    /** Folder of the decoded video frames, one sub-folder per video key. */
    fun baseDir(): File = File(AppUtils.getCacheDir(context), "video_frames")

    /** Picks the background (the first picture or base video) and decodes the base videos. */
    suspend fun runFirstStage(source: ClipRequest) {
        background = source.sourceList.firstOrNull { it is BackgroundLayer || it is VideoPathSource }
        source.sourceList.filterIsInstance<VideoPathSource>()
            .forEach { decodeFrames(it.videoFile, it.videoKey, source.frameRate) }
    }

    /** Decodes the video stickers. */
    suspend fun runSecondStage(source: ClipRequest) {
        source.sourceList.filterIsInstance<MatrixVideoSource>()
            .forEach { decodeFrames(it.videoFile, it.videoKey, source.frameRate) }
    }

    /** The background of frame [index]: the picture, or the base video's frame; null without one. */
    suspend fun loadFrameBitmap(index: Int): Bitmap? = when (val layer = background) {
        is VideoPathSource -> frameOf(layer.videoKey, index)
        null -> null
        else -> layer.getBitmap()
    }

    /** What [layer] draws in frame [index]; a video that has run out shows its last frame. */
    suspend fun renderLayer(index: Int, layer: AnimationFrame): Renderable = when (layer) {
        is BitmapSource -> BitmapLayer(layer.getBitmap(), layer.matrix)
        is ConfigSource -> TextLayer(layer.config, layer.matrix)
        is LottieSource -> LottieLayer(layer.drawable, index)
        is MatrixVideoSource -> BitmapLayer(frameOf(layer.videoKey, index), layer.matrix)
        is VideoPathSource -> BitmapLayer(frameOf(layer.videoKey, index), null)
        else -> BitmapLayer(layer.getBitmap(), null)
    }

    // Waits while the frame is still being decoded.
    private suspend fun frameOf(key: String, index: Int): Bitmap? {
        while (!doneKeys.contains(key) && (frameCounts[key] ?: 0) <= index) delay(20)
        val count = frameCounts[key] ?: 0
        if (count == 0) return null
        return BitmapFactory.decodeFile(File(File(baseDir(), key), "${index.coerceAtMost(count - 1)}.jpg").path)
    }

    // Writes the frames of [file] as 0.jpg, 1.jpg, … (duration × frame rate of them).
    private suspend fun decodeFrames(file: File, key: String, frameRate: Int) {
        if (doneKeys.contains(key)) return
        val dir = File(baseDir(), key)
        dir.deleteRecursively()
        dir.mkdirs()
        val total = (MediaFileUtils.getVideoDurationMillis(file) * frameRate / 1000f).roundToInt()
        val decoder = VideoDecoderImpl(context, file, total, 1)
        try {
            // A video without frames (or duration) yields none; its layers then draw nothing.
            if (total > 0) suspendCancellableCoroutine<Unit> { continuation ->
                decoder.setOnFrameListener { bitmap ->
                    val n = frameCounts[key] ?: 0
                    File(dir, "$n.jpg").outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    bitmap.recycle()
                    frameCounts[key] = n + 1
                }
                decoder.setOnCompleteListener { if (continuation.isActive) continuation.resume(Unit) }
                decoder.setOnErrorListener { if (continuation.isActive) continuation.resumeWithException(it) }
                continuation.invokeOnCancellation { decoder.close() }
                decoder.start()
            }
        } finally {
            decoder.close()
            // Also after a failure, so that no frame waits for it.
            doneKeys.add(key)
        }
    }

    companion object {
        /** Copies the range (start to end, ms) of file into target, or all of it without a range. */
        suspend fun copyFileRange(file: File, range: Pair<Long, Long>?, target: File) {
            copyFileRange(range, file, target)
        }
    }
}
