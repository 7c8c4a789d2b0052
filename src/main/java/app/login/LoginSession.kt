package app.login

import android.content.Context

/**
 * The signed-in session. Its values (such as the payment trade token) are kept in the
 * "login_session" preferences.
 */
open class LoginSession {

    /** Stores [value] under [key]; a null value removes the key. */
    fun savePreference(context: Context, key: String, value: String?) {
        context.getSharedPreferences("login_session", Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }
}
