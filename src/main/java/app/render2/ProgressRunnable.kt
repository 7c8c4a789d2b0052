/*
 * Runnable that, when run, passes a progress value to the renderer's listener if one is set.
 */
package app.render2

class ProgressRunnable(
    val renderer: VideoFrameRenderer,
    val progress: Float,
    val type: Int
) : Runnable {
    override fun run() {
        val currentListener = if (type != 0) {
            renderer.listener
        } else {
            renderer.listener
        }
        
        currentListener?.onProgress(progress)
    }
}
