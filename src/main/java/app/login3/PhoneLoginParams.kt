package app.login3

/**
 * Values sent with a phone login; every field is non-null. appId and appKey identify the app to
 * the login server (LoginApi); they are empty until the app is given its own.
 */
data class PhoneLoginParams(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val tk: String,
    val ch: String,
    val appId: String = "",
    val appKey: String = ""
)
