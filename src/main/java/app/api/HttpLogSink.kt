package app.api

import okhttp3.logging.HttpLoggingInterceptor

/**
 * Sink for ApiClients' BODY-level logging, so logged bodies reach no output.
 */
object HttpLogSink : HttpLoggingInterceptor.Logger {
    // Log output is discarded.
    override fun log(message: String) {
    }
}
