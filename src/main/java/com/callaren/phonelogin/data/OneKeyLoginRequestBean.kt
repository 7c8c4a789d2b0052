package com.callaren.phonelogin.data

/**
 * Body of the login requests: the one-key token, or the phone number with its SMS code.
 */
class OneKeyLoginRequestBean : Bean {
    var accessToken: String? = null
    var phoneNumber: String? = null
    var verifyCode: String? = null
}
