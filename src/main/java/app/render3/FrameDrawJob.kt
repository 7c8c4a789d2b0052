/*
 * Renders queued frame indices into a video: for each index it composites layers onto the canvas
 * and hands bitmap to the owner's drawer. Int.MIN_VALUE finishes the drawer and, unless stopped,
 * posts onComplete to the main thread. Errors other than cancellation are posted to the listener
 * unless stopped, and bitmap goes back to FrameBitmapPool on every exit.
 */
package app.render3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import video.source.AnimationFrame
import app.render.ProgressDispatcher
import drawable.BitmapLayer
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import app.bitmap.FrameBitmapPool

class FrameDrawJob(
    private val owner: MediaThumbnailLoader,
    private val frames: List<AnimationFrame>,
    private val frame: AnimationFrame?,
    private val canvas: Canvas,
    private val bitmap: Bitmap
) {

    suspend fun CoroutineScope.drawFrames() {
        try {
            while (true) {
                val frameNumber = owner.frameIndices.takeFirst()
                // Int.MIN_VALUE marks the end of the frame sequence
                if (frameNumber == Int.MIN_VALUE) {
                    owner.imageVideoDrawer!!.finish()
                    // finish() runs even after a stop, so the drawer is closed; only the
                    // completion callback is skipped.
                    if (owner.stopped.get()) return
                    ContextCompat.getMainExecutor(owner.context).execute {
                        owner.onComplete()
                    }
                    return
                } else {
                    if (owner.stopped.get()) return
                    val layers = frames.map { frame: AnimationFrame ->
                        owner.renderLayer(frameNumber, frame)
                    }.toMutableList()
                    val frameBitmap = owner.loadFrameBitmap(frameNumber)
                    val frameLayer = BitmapLayer(frameBitmap, null)
                    // Layers are drawn in this order: the base frame first at index 0, underneath;
                    // then the frames layers in list order; then the optional overlay on top.
                    layers.add(0, frameLayer)
                    if (frame != null) {
                        val frameLayer = BitmapLayer(frame.getBitmap(), null)
                        layers.add(frameLayer)
                    }
                    // CLEAR mode zeroes every pixel, so nothing from the previous frame shows
                    // through transparent areas of the layers.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    if (owner.stopped.get()) return

                    for (layer in layers) {
                        layer.draw(canvas)
                        layer.close()
                    }
                    owner.imageVideoDrawer!!.writeBitmap(bitmap)

                    if (frameNumber % 10 == 0) {
                        // Progress is reported at indices 0, 10, 20 and so on; with frameCount
                        // 250, index 120 gives 0.48.
                        val progress = frameNumber / owner.frameCount.toFloat()
                        val runnable = ProgressDispatcher(owner, progress)
                        ContextCompat.getMainExecutor(owner.context).execute(runnable)
                    }
                }
            }
        } catch (e: Exception) {
            // On the JVM, kotlinx coroutine cancellation uses this same exception type, so
            // cancelled coroutines are not reported as errors.
            if (!owner.stopped.get() && e !is CancellationException) {
                ContextCompat.getMainExecutor(owner.context).execute { owner.listener?.onError(e) }
            }
        } finally {
            FrameBitmapPool.release(bitmap)
        }
    }
}
