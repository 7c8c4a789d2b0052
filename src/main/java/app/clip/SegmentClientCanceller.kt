package app.clip

import app.filecopy.BaseExtractor

/**
 * Cancellation handler of a suspended make: closing the renderer stops its work.
 */
class SegmentClientCanceller(private val client: BaseExtractor) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        client.close()
    }
}
