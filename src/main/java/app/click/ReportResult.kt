package app.click

/**
 * Outcome of one report request: the server's code and message.
 */
data class ReportResult(val code: Int, val message: String?)
