package appinfo

/**
 * What the app tells the report SDK about itself when it starts the SDK.
 */
interface AppInfo {
    fun getChannelId(): String?

    fun getUserId(): String?

    fun getDeviceId(): String?

    fun getExtraInfo(): String?
}
