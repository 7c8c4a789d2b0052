/*
 * A completion handler that clears the extractor's listener and then closes it, with or without an
 * exception.
 */
package video.segment

import app.filecopy.BaseExtractor

class CloseLambda(private val writer: BaseExtractor) : (Throwable?) -> Unit {

    override fun invoke(exception: Throwable?) {
        writer.setListener(null)
        writer.close()
    }
}
