package app.render

class FrameIndexFeeder(private val renderer: VideoFrameRenderer) {
    fun feed() {
        // Queues indices 0 until frameCount in order; cancelling stops feeding and skips the end
        // marker.
        for (frameIndex in (0 until renderer.frameCount).toMutableList()) {
            if (renderer.isCancelled.get()) return
            renderer.pendingFrameIndices.put(frameIndex)
        }
        if (renderer.isCancelled.get()) return
        // Int.MIN_VALUE marks the end of the queue for the render loop
        renderer.pendingFrameIndices.put(Int.MIN_VALUE)
    }
}
