/*
 * Carries the user protocol URL and the privacy protocol URL together.
 */
package app.login3

data class ProtocolParams(
    val userProtocolUrl: String,
    val privacyProtocolUrl: String
)
