/*
 * Consumes decoded frames from the frame queue and runs foreground segmentation on each one. Each
 * result's metadata goes to the transparent video drawer, and the result itself goes to the result
 * queue. An EventTask for frames/<name> is also queued on the shared executor. After the end
 * marker it finishes the drawer, queues an EventTask for the transparent file and
 * transparent.webp, and enqueues a final end marker for the result consumer.
 */
package app.drawing

import android.graphics.Bitmap
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.ml.MlAnalyzers
import video.segment.FrameFactory
import app.task.EventTask
import app.bitmap.FrameBitmapPool

class ForegroundSegmentJob(private val owner: FrameExtractor) {

    suspend fun run(scope: CoroutineScope) {
        while (true) {
            // The loop polls every 50 ms instead of blocking, so cancellation can take effect
            // between checks.
            if (owner.frameQueue.isEmpty()) {
                delay(50)
                continue
            }
            val frame = owner.frameQueue.takeFirst()
            if (frame.end) {
                break
            }
            if (frame.bitmap == null) {
                break
            }
            if (!scope.isActive) {
                return
            }
            // If analysis throws, a pooled bitmap of the frame's size stands in; if that or the
            // foreground is null, a copy of the source frame is used.
            val segBitmap = try {
                val mlFrame = MLFrame.fromBitmap(frame.bitmap)
                val resultArray =
                    MlAnalyzers.segmenter.analyseFrame(mlFrame)
                val result = resultArray.get(0) as MLImageSegmentation
                result.foreground
            } catch (e: Exception) {
                FrameBitmapPool.bitmapPool.get(frame.bitmap.width, frame.bitmap.height, Bitmap.Config.ARGB_8888)
            }
                ?: frame.bitmap.copy(Bitmap.Config.ARGB_8888, false)
            if (!scope.isActive) {
                return
            }
            val result = FrameFactory.fromBitmap(
                frame.name,
                -1L,
                segBitmap
            )
            result.frame?.apply {
                owner.transparentVideoDrawer.writeMetadata(this)
            }
            owner.resultQueue.put(result)
            val encoder = EventTask(File(owner.cacheDir, "frames/${frame.name}"), result.frame!!)
            FrameExtractor.executor.execute(encoder)
            frame.bitmap.recycle()
            FrameBitmapPool.release(segBitmap)
        }
        // When the scope is cancelled, no finish, transfer task or end marker is sent.
        if (!scope.isActive) {
            return
        }
        owner.transparentVideoDrawer.finish()
        val transferTask = EventTask(owner.transparentFile, File(owner.cacheDir, "transparent.webp"))
        FrameExtractor.executor.execute(transferTask)
        owner.resultQueue.put(FrameFactory(null, true))
    }
}
