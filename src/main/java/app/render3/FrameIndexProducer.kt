package app.render3

import kotlinx.coroutines.CoroutineScope

internal class FrameIndexProducer(private val owner: MediaThumbnailLoader) {

    fun CoroutineScope.produceIndices() {
        val numFrames = owner.frameCount

        for (index: Int in 0..<numFrames) {
            if (owner.stopped.get()) return
            owner.frameIndices.put(index)
        }
        if (!owner.stopped.get()) {
            // No end marker is queued here after a stop (close() queues one); the consumer checks
            // stopped itself.
            owner.frameIndices.put(Int.MIN_VALUE) // end
        }
    }

}
