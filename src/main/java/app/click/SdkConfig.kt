package app.click

/**
 * Settings of the report SDK: its keys, the report server and the switches the server sends.
 */
data class SdkConfig(
    val appId: String? = null,
    val appKey: String? = null,
    val statsKey: String? = null,
    val sp: String? = null,
    val baseUrl: String? = null,
    val channel: String? = null,
    /** 1 when reporting is switched on for this app. */
    val status: Int = 0,
    /** 1 when ads are switched on for this app. */
    val enable: Int = 0,
)
