/*
 * Drains a renderer's frame queue onto one canvas, writes each drawn frame through
 * imageVideoDrawer, and reports the end or an error on the main thread.
 */
package app.render2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import app.scope.CommonUtils
import app.bitmap.FrameBitmapPool
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

internal suspend fun CoroutineScope.FrameDrawLambda(context: VideoFrameRenderer, canvas: Canvas, bitmap: Bitmap) {
    // The finally returns the bitmap to FrameBitmapPool on every exit, including cancellation
    // thrown by delay, which sits outside the inner catch.
    try {
    while (true) {
        // Wait for the next frame
        while (context.frameQueue.isEmpty()) {
            // Polling with delay keeps the wait cancellable.
            delay(50)
        }
        try {
            val frame = context.frameQueue.takeFirst()
            if (!frame.end) {
                if (!CommonUtils.isScopeActive(this)) return

                // A frame without a frameList is skipped and the loop waits again.
                val renderables = frame.frameList ?: continue
                canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                for (renderable in renderables) {
                    renderable.draw(canvas)
                    renderable.close()
                }

                context.imageVideoDrawer.writeBitmap(bitmap)
                continue
            }
        } catch (e: Exception) {
            // An inactive scope or cancellation ends the loop without calling the listener.
            if (!CommonUtils.isScopeActive(this)) return

            if (e is CancellationException) return
            ContextCompat.getMainExecutor(context.context).execute { context.listener?.onError(e) }
            return
        }
        // End frame: finish the drawer and notify on the main thread
        context.imageVideoDrawer.finish()
        ContextCompat.getMainExecutor(context.context).execute { context.listener?.onResult(context.results) }
        return
    }
    } finally {
        FrameBitmapPool.release(bitmap)
    }
}
