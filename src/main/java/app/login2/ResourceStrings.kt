/*
 * Resolves string resources through the application context; the top-level getString lets callers
 * in this package skip the object name.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

internal object ResourceStrings {
    fun getString(resId: Int): String {
        return PhoneLoginHelper.application.getString(resId)
    }
}

internal fun getString(resId: Int): String = ResourceStrings.getString(resId)
