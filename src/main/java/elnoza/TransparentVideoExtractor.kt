/*
 * Extracts the foreground of each frame of a video into a cache directory whose name is the hash
 * of the path, the range start, the duration and the fps. prepare() runs two IO coroutines. The
 * first copies the time range, decodes it and pushes numbered frames into frameQueue, then pushes
 * an end marker. The second takes frames in order, segments each with MLImageSegmentation, writes
 * each result to the recorder and to a per-frame file, and waits for all queued tasks before
 * resuming with outputDir. close() cancels both coroutines and releases the decoder and the
 * recorder.
 */
package elnoza

import android.content.Context
import android.graphics.Bitmap
import app.util2.AppUtils
import app.filecopy.copyFileRange
import app.image.CanvasFrameRecorder
import app.media.MediaFrameSource
import app.task.EventTask
import app.util2.MediaFileUtils
import video.segment.Frame
import video.segment.FrameFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import java.io.Closeable
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import decoder.VideoDecoderImpl
import okio.ByteString.Companion.toByteString
import app.bitmap.FrameBitmapPool
import app.ml.MlAnalyzers

/** 提取前景图 */
class TransparentVideoExtractor(
    private val context: Context,
    private val videoFile: File,
    private val timeRange: Pair<Long, Long>?,
    private val fps: Int
) : Closeable {
    private val tag = TransparentVideoExtractor::class.java.simpleName
    /**
     * When timeRange is set, this is its length. For example, (2000, 5000) gives 3000 ms, and with
     * fps 30 frameCount rounds 3000 * 30 / 1000 to 90.
     */
    val durationMillis: Long
        get() = timeRange?.let { it.second - it.first } ?: MediaFileUtils.getVideoDurationMillis(
            videoFile
        )

    /** 总帧数 */
    val frameCount: Int
        get() = ((durationMillis * fps) / 1000f).roundToInt()
    /**
     * The same path, range start, duration and fps map to the same output directory, which is how
     * a finished result is found again.
     */
    val cacheKey =
        "${videoFile.path}-${timeRange?.let { "${it.first}-" } ?: ""}$durationMillis-$fps".toByteArray().toByteString().sha256().hex()
    private val cacheDir = File(AppUtils.getVideoSegmentDir(context))
    /**
     * Holds the copied video, the frames directory, transparent.mp4 and transparent.webp.
     */
    private val outputDir = File(cacheDir,
        cacheKey
    )
    private val framesDir = File(outputDir,
        "frames"
    )
    private val transparentWebp = File(outputDir,
        "transparent.webp"
    )
    private var transparentMp4 = File(outputDir,
        "transparent.mp4"
    )
    /**
     * Written by the decoder's frame listener and read by the consumer coroutine. The deque has no
     * capacity bound, so put never blocks the decoder.
     */
    private val frameQueue = LinkedBlockingDeque<Frame>()
    private lateinit var decoder: MediaFrameSource
    private val scope = MainScope()
    private lateinit var transparentVideoDrawer: CanvasFrameRecorder
    /**
     * Called on an IO thread with the frame index and frameCount.
     */
    var onProgressListener: ((Int, Int) -> Unit)? = null
    val isCacheComplete: Boolean
        get() = transparentWebp.exists() && framesDir.exists() && transparentMp4.exists()


    init {
        // A partial result is removed bottom-up, so files go before their directories, and
        // outputDir itself is removed last.
        if (!isCacheComplete) {
            outputDir.walkBottomUp().forEach { it.delete() }
        }
    }

    /**
     * If the cache is complete, this resumes at once with outputDir. Otherwise it resumes with
     * outputDir after the last frame and the final task finish, or with the first exception
     * reported.
     */
    suspend fun prepare(): File = suspendCancellableCoroutine { continuation ->
        if (isCacheComplete && continuation.isActive) {
            continuation.resume(outputDir)
        } else {
            scope.launch(Dispatchers.IO) {
                val copyVideo = File(outputDir, videoFile.name)
                // 裁切视频
                withContext(Dispatchers.IO) {
                    // A null timeRange is passed through unchanged. The copy keeps the source
                    // file's name inside outputDir.
                    copyFileRange(timeRange, videoFile, copyVideo)
                }
                decoder = VideoDecoderImpl(
                    context,
                    copyVideo,
                    frameCount,
                    3
                )

                // Frames are named 0, 1, 2 and so on in the order the listener receives them.
                val decodeCount = AtomicInteger(0)

                decoder.start()

                decoder.setOnFrameListener {
                    frameQueue.put(Frame(decodeCount.get(), it, false))

                    decodeCount.addAndGet(1)
                }

                decoder.setOnErrorListener {
                    // The isActive check stops a second resume when the consumer has already
                    // finished or failed.
                    if (continuation.isActive) {
                        continuation.resumeWithException(it)
                    }
                }
                decoder.setOnCompleteListener {
                    // Both the end flag and the null bitmap make the consumer leave its loop.
                    frameQueue.put(Frame(-1,  null, true))
                    if (copyVideo.exists()) {
                        copyVideo.delete()
                    }
                }
            }
            // The recorder is created before the consumer starts, so close() sees it as
            // initialized.
            transparentVideoDrawer = CanvasFrameRecorder(context, fps, transparentMp4)
            // If this job ends without resuming, for example after a cancel, invokeOnCompletion
            // cancels the continuation so the caller does not stay suspended.
            scope.launch(Dispatchers.IO) {
                val pendingTasks = AtomicInteger(0)
                try {
                    while (true) {
                        // The loop polls with delay, which can be cancelled, instead of blocking
                        // in takeFirst on an empty queue.
                        if (frameQueue.isEmpty()) {
                            delay(50)
                            continue
                        }

                        val frame = frameQueue.takeFirst()
                        if (frame.end) {
                            break
                        }

                        val bitmap = frame.bitmap ?: break

                        // Checks are made before and after segmentation so that a cancel from
                        // close() stops work on the next frame.
                        if (!isActive) {
                            return@launch
                        }

                        // If segmentation throws, a pooled ARGB_8888 bitmap of the same size is
                        // used. If it returns a null foreground, a copy of the source frame is
                        // used.
                        var foreground: Bitmap? = try {
                            val mlBitmap = MLFrame.fromBitmap(bitmap)
                            val analyseFrame =
                                MlAnalyzers.segmenter.analyseFrame(mlBitmap)
                            (analyseFrame[0] as MLImageSegmentation).foreground
                        } catch (e: Exception) {
                            FrameBitmapPool.bitmapPool.get(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                        }
                        if (foreground == null) {
                            foreground = bitmap.copy(Bitmap.Config.ARGB_8888, false)
                        }

                        if (!isActive) {
                            return@launch
                        }
                        val createFrame = FrameFactory.fromBitmap(
                            frame.name, -1,
                            foreground!!
                        )
                        createFrame.frame?.let {
                            transparentVideoDrawer.writeMetadata(it)
                        }

                        // Each frame's file is written on the shared executor. pendingTasks counts
                        // the write until it ends.
                        runTracked(
                            EventTask( File(framesDir, "${frame.name}.zst"), createFrame.frame!!
                                ), pendingTasks

                        )
                        // With frameCount 90, progress is reported at frames 0, 10, …, 80 and 89.
                        if (frame.name % 10 == 0 || frame.name == frameCount - 1) {
                            onProgressListener?.invoke(frame.name, frameCount)
                        }
                        bitmap.recycle()
                        FrameBitmapPool.release(foreground)
                    }
                    if (!isActive) {
                        return@launch
                    }
                    // The recorder is finished before the mp4 and webp task is queued.
                    // isCacheComplete later needs all three outputs.
                    transparentVideoDrawer.finish()
                    runTracked(
                        EventTask( transparentMp4, transparentWebp), pendingTasks
                    )
                    // Waits until every frame write and the final task have left pendingTasks.
                    while (pendingTasks.get() > 0) {
                        delay(50)
                    }
                } catch (e: Exception) {
                    // Any failure in the loop reaches the caller as the exception from prepare().
                    if (isActive && continuation.isActive) {
                        continuation.resumeWithException(e)
                    }
                    return@launch
                }
                if (isActive && continuation.isActive) {
                    continuation.resume(outputDir)
                }
            }.invokeOnCompletion { if (continuation.isActive) continuation.cancel(it) }
        }
    }

    /**
     * The counter is raised before the task is submitted, so the wait loop cannot see zero before
     * the task starts. The finally block lowers it even when the task throws.
     */
    private fun runTracked(task: Runnable, pending: AtomicInteger) {
        pending.incrementAndGet()
        executor.execute {
            try {
                task.run()
            } finally {
                pending.decrementAndGet()
            }
        }
    }

    /**
     * Can be called before prepare(). The isInitialized checks skip the decoder and the recorder
     * if they were never created.
     */
    override fun close() {
        if (::decoder.isInitialized) {
            decoder.close()
        }
        if (scope.isActive) {
            scope.cancel()
        }
        if (::transparentVideoDrawer.isInitialized) {
            transparentVideoDrawer.close()
        }
        frameQueue.clear()
    }

    companion object {
        /**
         * Shared by every extractor instance, so frame writes from several extractors compete for
         * five threads.
         */
        private val executor: Executor = Executors.newFixedThreadPool(5)
    }
}
