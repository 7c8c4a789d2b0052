/*
 * Optional activity and untyped payload for a login, both defaulting to null.
 */
package app.callback

import android.app.Activity

data class LoginRequest(
    val activity: Activity? = null,
    val data: Any? = null,
)
