/*
 * Pairs a key with a flag that selects the debug base URL.
 */
package app.login3

data class KeyParams(
    val key: String,
    val useDebugBaseUrl: Boolean
)
