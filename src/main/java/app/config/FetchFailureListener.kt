package app.config

class FetchFailureListener(
    private val handler: RemoteConfigHandler
) : ea.f_2 {
    /**
     * Nothing is rethrown, and the handler schedules the next fetch whatever the outcome.
     */
    override fun onFailure(e: Exception) {
        e.message
        handler::class.java.simpleName
    }
}
