/*
 * Exposes PhoneLoginHelper.isLogPrint as a lambda, read fresh on each call.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

val logPrint: (() -> Any?) =
    {
        PhoneLoginHelper.isLogPrint
    }
