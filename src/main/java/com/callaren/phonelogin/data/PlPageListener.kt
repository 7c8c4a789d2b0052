package com.callaren.phonelogin.data

/**
 * A login page that closes when PhoneLoginHelper.closeLoginPage is called.
 */
interface PlPageListener {
    fun onListener()
}
