/*
 * Prepares decoding for the extractor by copying the source range into the cache directory and
 * building a decoder over that copy. It then wires the decoder's callbacks so that decoded bitmaps
 * land in the shared frame queue with increasing indexes and errors reach the listener on the main
 * thread. On completion it enqueues an end marker and deletes the copy.
 */
package app.drawing

import decoder.VideoDecoderImpl
import app.filecopy.BaseExtractor
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import video.segment.Frame

class DecoderSetupJob(private val owner: FrameExtractor) {

    suspend fun run() {
        val sourceCopy = File(owner.cacheDir, owner.videoSource.videoFile.name)
        BaseExtractor.copyFileRange(
            owner.videoSource.videoFile, owner.videoSource.duration, sourceCopy
        )

        owner.decoder = VideoDecoderImpl(
            owner.context, sourceCopy, totalFrames = owner.frameCountOf(), captureRate = 3
        )
        owner.frameCountOf()
        val frameIndex = AtomicInteger(0)

        owner.decoder.start()

        owner.decoder.setOnFrameListener {
            // The index is read and then incremented in two separate steps, so correct numbering
            // depends on frame callbacks arriving one at a time.
            owner.frameQueue.put(Frame(frameIndex.get(), it, end = false))
            frameIndex.addAndGet(1)
        }

        // The error reaches the listener on the main thread, as the extractor's others do; the
        // listener closes the extractor, which stops the segment job.
        owner.decoder.setOnErrorListener {
            ContextCompat.getMainExecutor(owner.context).execute { owner.listener?.onError(it) }
        }

        owner.decoder.setOnCompleteListener {
            // end-of-stream marker
            owner.frameQueue.put(Frame(-1, null, end = true))
            if (sourceCopy.exists()) {
                sourceCopy.delete()
            }
        }
    }
}
