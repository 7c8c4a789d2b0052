package app.click

/**
 * Whether a keyed statistics report may be sent: reporting must be on, a context set and the
 * SDK key the report needs known.
 */
object AnalyticsUtils {

    @JvmStatic
    fun isEventAllowed(context: android.content.Context?, key: String?): Boolean {
        return context != null && !key.isNullOrEmpty() && Analytics.enabledAnalytics
    }
}
