/*
 * Runs a coroutine loop that takes decoded frames from the extractor's result queue, draws a
 * background bitmap, one entry per element of layers and an optional overlay onto canvas, and
 * writes bitmap to the extractor's video drawer. An end-marked frame finishes the drawer and stops
 * the loop. Progress, errors and completion are posted to the main executor. The pooled bitmap is
 * released to FrameBitmapPool on every exit.
 */
package app.drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import app.bitmap.FrameBitmapPool
import video.source.AnimationFrame
import app.cylador.render.StickerVideoSource
import app.render.ProgressDispatcher
import app.scope.CommonUtils
import drawable.BitmapLayer
import drawable.PixelBufferLayer
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Takes decoded frames from the extractor, composes all layers onto [canvas]
 * and hands the resulting [bitmap] to the video drawer until the end marker arrives.
 */
class FrameRenderLambda(
    private val extractor: FrameExtractor,
    private val layers: List<AnimationFrame>,
    private val overlayLayer: AnimationFrame?,
    private val canvas: Canvas,
    private val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            while (true) {
                val frame = extractor.resultQueue.takeFirst()
                // The end marker finishes the drawer before any scope check, so the drawer is
                // finished even when the scope was cancelled at the same time.
                if (frame.end) {
                    extractor.imageVideoDrawer.finish()
                    break
                }
                // Cancellation is noticed once per dequeued frame, and this exit releases the
                // bitmap without posting a callback.
                if (!CommonUtils.isScopeActive(scope)) {
                    FrameBitmapPool.release(bitmap)
                    return
                }
                val index = frame.frame!!.name
                // Sticker sources wrap the decoded frame with their own matrix and sizes, and
                // other layers are rendered by the extractor for this index, keeping layer order.
                val mapped = layers.mapTo(ArrayList(layers.size)) { layer ->
                    if (layer is StickerVideoSource) {
                        PixelBufferLayer(
                            source = frame.frame,
                            matrix = layer.matrix,
                            p = layer.getSize(),
                            si = layer.stickerSize
                        )
                    } else {
                        extractor.renderLayer(index, layer)
                    }
                }
                val combined = mapped.toMutableList()
                val background = extractor.loadFrameBitmap(index)
                // The background at index 0 is drawn first, and the overlay, appended last, is
                // drawn on top.
                combined.add(0, BitmapLayer(background, null))
                overlayLayer?.let { overlay ->
                    combined.add(BitmapLayer(overlay.getBitmap(), null))
                }
                // CLEAR makes every pixel transparent, so the previous frame does not show
                // through.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                // Each layer is closed right after it is drawn.
                combined.forEach { renderable ->
                    renderable.draw(canvas)
                    renderable.close()
                }
                frameCountOf(extractor)
                extractor.getDuration()
                extractor.imageVideoDrawer.writeBitmap(bitmap)
                // Index 20 out of 100 frames posts progress 0.2, and index 21 posts nothing.
                if (index % 10 == 0) {
                    ContextCompat.getMainExecutor(extractor.context).execute(
                        ProgressDispatcher(
                            extractor,
                            index.toFloat() / frameCountOf(extractor),
                        )
                    )
                }
            }
        } catch (e: Exception) {
            FrameBitmapPool.release(bitmap)
            // Only failures other than cancellation, with the scope still active, reach
            // dispatchException.
            if (!CommonUtils.isScopeActive(scope) || e is CancellationException) {
                return
            }
            ContextCompat.getMainExecutor(extractor.context).execute {
                dispatchException(extractor, e)
            }
            return
        }
        if (!CommonUtils.isScopeActive(scope)) {
            FrameBitmapPool.release(bitmap)
            return
        }
        ContextCompat.getMainExecutor(extractor.context).execute(CallbackRunnable(extractor, 0))
        FrameBitmapPool.release(bitmap)
    }
}
