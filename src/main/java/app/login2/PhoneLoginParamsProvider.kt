/*
 * Exposes PhoneLoginHelper.params as a () -> PhoneLoginParams, so callers can take it as a plain
 * function.
 */
package app.login2

import app.login3.PhoneLoginParams
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Each call reads PhoneLoginHelper.params afresh.
 */
object PhoneLoginParamsProvider : () -> PhoneLoginParams {
    override fun invoke(): PhoneLoginParams = PhoneLoginHelper.params
}
