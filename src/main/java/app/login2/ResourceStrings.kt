package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

internal object ResourceStrings {
    fun getString2(resId: Int): String {
        val string = PhoneLoginHelper.application.getString(resId)
        return string
    }
}
