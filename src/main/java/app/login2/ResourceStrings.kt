package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

internal object ResourceStrings {
    fun getString(resId: Int): String {
        val string = PhoneLoginHelper.application.getString(resId)
        return string
    }
}

internal fun getString(resId: Int): String = ResourceStrings.getString(resId)
