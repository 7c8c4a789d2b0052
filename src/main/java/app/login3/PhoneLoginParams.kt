package app.login3

/**
 * Values sent with a phone login; every field is non-null.
 */
data class PhoneLoginParams(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val tk: String,
    val ch: String
)
