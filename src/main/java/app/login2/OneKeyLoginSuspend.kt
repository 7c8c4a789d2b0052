/*
 * Calls oneKeyLogin with the app id and key from PhoneLoginHelper.params, the string "android" and
 * the fixed value 7, and returns its result.
 */
package app.login2

import app.login3.LoginApi
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean

suspend fun LoginApi.OneKeyLoginSuspend(requestBean: OneKeyLoginRequestBean):OneKeyLoginResultBean{
    return oneKeyLogin(PhoneLoginHelper.params.appId,PhoneLoginHelper.params.appKey,"android",7,requestBean)
}
