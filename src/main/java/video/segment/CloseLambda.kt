package video.segment

class CloseLambda(private val writer: MediaWriter) : (Throwable?) -> Unit {

    /**
     * Runs for any exception, including null; the listener is cleared before closing.
     */
    override fun invoke(exception: Throwable?) {
        writer.setListener(null)
        writer.close()
    }
}
