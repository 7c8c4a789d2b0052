package app.click

import org.json.JSONObject

/**
 * The app's side of the report SDK: the SDK calls it once it is ready and with what the report
 * server sends back.
 */
interface ReportListener {
    /** Returns true when the listener has handled [json] itself. */
    fun handleJson(json: JSONObject): Boolean

    fun onResult(result: ReportResult)

    fun onMessage(message: String)

    /** Called once the SDK is set up. */
    fun onReady()
}
