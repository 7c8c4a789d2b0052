/*
 * Runs the renderer's two loading stages at the same time within the given scope and reports
 * failures to the listener on the main thread. Each stage is wrapped in its own task class, and
 * that task handles the stage's exceptions itself. run starts both tasks before it awaits either.
 */
package app.render

import androidx.core.content.ContextCompat
import video.segment.ClipRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class FrameLoadCoroutine(
    private val scope: CoroutineScope,
    private val renderer: VideoFrameRenderer,
    private val frameSource: ClipRequest,
) {
    class FrameLoadFirstTask(
        private val renderer: VideoFrameRenderer,
        private val frameSource: ClipRequest,
    ) {
        suspend fun run() {
            try {
                renderer.runFirstStage(frameSource)
            } catch (ex: Exception) {
                // A failure that comes after cancellation is dropped, so a cancelled render raises
                // no error callback.
                if (renderer.isCancelled.get()) return

                // The error is posted to the main executor, so listeners always receive onError on
                // the main thread.
                ContextCompat.getMainExecutor(renderer.context).execute {
                    renderer.listener?.onError(ex)
                }
            }
        }
    }

    class FrameLoadSecondTask(
        private val renderer: VideoFrameRenderer,
        private val frameSource: ClipRequest,
    ) {
        suspend fun run() {
            try {
                renderer.runSecondStage(frameSource)
            } catch (ex: Exception) {
                if (renderer.isCancelled.get()) return

                ContextCompat.getMainExecutor(renderer.context).execute {
                    renderer.listener?.onError(ex)
                }
            }
        }
    }

    suspend fun run() {
        try {
            // Both async blocks start before either await, so the stages overlap; the await order
            // only decides which one is waited on first.
            val task1 = scope.async {
                FrameLoadFirstTask(renderer, frameSource).run()
            }
            val task2 = scope.async {
                FrameLoadSecondTask(renderer, frameSource).run()
            }

            task1.await()
            task2.await()
        } catch (ex: Exception) {
            // Only exceptions that escape the tasks' own handlers get here, for example from
            // await; this path does not check isCancelled.
            ContextCompat.getMainExecutor(renderer.context).execute {
                renderer.listener?.onError(ex)
            }
        }
    }
}
