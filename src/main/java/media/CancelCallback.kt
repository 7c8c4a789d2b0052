package media

import app.media.MediaFrameSource

/**
 * Cancellation handler of a frame extraction: closes the [source] so it stops decoding.
 */
class CancelCallback(private val source: MediaFrameSource) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        source.close()
    }
}
