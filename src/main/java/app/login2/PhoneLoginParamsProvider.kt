package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Each call reads PhoneLoginHelper.params.loginParams afresh.
 */
object PhoneLoginParamsProvider : () -> PhoneLoginParams {
    override fun invoke(): PhoneLoginParams = PhoneLoginHelper.params.loginParams
}
