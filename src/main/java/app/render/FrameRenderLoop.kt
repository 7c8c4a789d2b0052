/*
 * Takes frame indices from the renderer's shared queue, draws each frame's layers onto one reused
 * canvas and bitmap, and writes the result to the renderer's video drawer. The loop runs until it
 * takes the Int.MIN_VALUE end marker. It then finishes the drawer and posts onComplete.
 * Cancellation ends it without any callback. Progress, error and completion callbacks all go
 * through the main executor. The bitmap goes back to FrameBitmapPool when run ends.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import video.source.AnimationFrame
import app.bitmap.FrameBitmapPool
import drawable.BitmapLayer
import java.util.concurrent.CancellationException

class FrameRenderLoop(
    private val renderer: VideoFrameRenderer,
    private val frames: List<AnimationFrame>,
    private val overlayFrame: AnimationFrame?,
    private val canvas: Canvas,
    private val bitmap: Bitmap,
) {

    suspend fun run() {
        try {
            // A false result means the render was cancelled, so nothing after the try runs.
            if (!renderAll()) return
        } catch (ex: Exception) {
            if (renderer.isCancelled.get()) return
            // Coroutine cancellation is treated as a cancel, not reported as an error.
            if ( ex is CancellationException) return

            val mainExecutor = ContextCompat.getMainExecutor(renderer.context)
            mainExecutor.execute {
                renderer.listener?.onError(ex)
            }
            return
        } finally {
            // Given back to the pool on every path: success, error and cancel.
            FrameBitmapPool.release(bitmap)
        }

        // A cancel can land after the end marker was processed, so the flag is checked again
        // before posting onComplete.
        if (renderer.isCancelled.get()) return

        val executor = ContextCompat.getMainExecutor(renderer.context)

        executor.execute {
            renderer.listener?.onComplete()
        }
    }

    // Returns false when cancelled, true once the end marker was taken from the queue.
    private suspend fun renderAll(): Boolean {
        while (true) {
            val frameIndex = renderer.pendingFrameIndices.takeFirst()

            // The marker is tested before the cancel flag, so taking it always finishes the
            // drawer, even when a cancel is pending.
            if (frameIndex == Int.MIN_VALUE) {
                renderer.imageVideoDrawer.finish()
                return true
            }

            if (renderer.isCancelled.get()) return false

            val renderables = frames.map { animationFrame ->
                renderer.renderLayer(frameIndex, animationFrame)
            }.toMutableList()

            // The frame's own bitmap goes at index 0, and the overlay is appended last. Drawing
            // follows list order, so this stacks base, then layers, then overlay.
            renderables.add(0, BitmapLayer(renderer.loadFrameBitmap(frameIndex), null))

            overlayFrame?.also { image ->
                renderables.add(BitmapLayer(image.getBitmap(), null))
            }

            // The same bitmap is reused for every frame, so the previous frame's pixels must be
            // cleared first.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

            if (renderer.isCancelled.get()) return false

            for (renderable in renderables) {
                renderable.draw(canvas)
                // Each layer is closed right after it is drawn, so no layer outlives its frame.
                renderable.close()
            }

            renderer.imageVideoDrawer.writeBitmap(bitmap)

            // Progress is posted every 10th index: with frameCount 200, index 50 reports 0.25.
            if (frameIndex % 10 == 0) {
                val progress = frameIndex.toFloat() / renderer.frameCount

                val executor = ContextCompat.getMainExecutor(renderer.context)

                executor.execute {
                    renderer.listener?.onProgress(progress)
                }
            }
        }
    }
}
