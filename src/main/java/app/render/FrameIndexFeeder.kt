package app.render

class FrameIndexFeeder(private val renderer: VideoFrameRenderer) {
    fun feed() {
        // Queues indices 0 until targetHeight in order; cancelling stops feeding and skips the end
        // marker.
        for (height in (0 until renderer.targetHeight).toMutableList()) {
            if (renderer.isCancelled.get()) return
            renderer.pendingSizes.put(height)
        }
        if (renderer.isCancelled.get()) return
        // Int.MIN_VALUE marks the end of the queue for the render loop
        renderer.pendingSizes.put(Int.MIN_VALUE)
    }
}
