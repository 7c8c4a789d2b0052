package app.drawing

import android.graphics.Bitmap
import com.huawei.hms.mlsdk.common.MLFrame
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ml.MlAnalyzers
import model.FrameResult
import app.task.EventTask
import util.ErrorReporter

class ForegroundSegmentJob(private val owner: FrameExtractor) {

    suspend fun run(scope: CoroutineScope) {
        while (true) {
            if (owner.frameQueue.isEmpty()) {
                delay(50)
                continue
            }
            val frame = owner.frameQueue.takeFirst()
            if (frame.isEnd) {
                break
            }
            if (frame.bitmap == null) {
                break
            }
            if (!scope.isActive) {
                return
            }
            val segBitmap = try {
                val mlFrame = MLFrame.fromBitmap(frame.bitmap)
                val resultArray =
                    MlAnalyzers.segmentationAnalyzer.analyseFrame(mlFrame)
                val result = resultArray.get(0)
                result.foreground
            } catch (e: Exception) {
                ErrorReporter.bitmapPool.obtain(frame.bitmap.width, frame.bitmap.height, Bitmap.Config.ARGB_8888)
            }
                ?: frame.bitmap.copy(Bitmap.Config.ARGB_8888, false)
            if (!scope.isActive) {
                return
            }
            val result = FrameResult.create(
                frameIndex = frame.index,
                frameTime = -1L,
                bitmap = segBitmap
            )
            result.metadata?.apply {
                owner.transparentVideoDrawer.writeMetadata(this)
            }
            owner.resultQueue.put(result)
            val encoder = EventTask(File(owner.cacheDir, "frames/${frame.index}"), result.metadata!!)
            FrameExtractor.executor.execute(encoder)
            frame.bitmap.recycle()
            ErrorReporter.bitmapPool.release(segBitmap)
        }
        if (!scope.isActive) {
            return
        }
        owner.transparentVideoDrawer.finish()
        val transferTask = EventTask(owner.transparentFile, File(owner.cacheDir, "transparent.webp"))
        FrameExtractor.executor.execute(transferTask)
        owner.resultQueue.put(FrameResult(null, true))
    }
}
