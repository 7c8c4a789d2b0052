/*
 * Singleton function that reads the app id from PhoneLoginHelper.params on each call.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

object ParamsFieldGetter :Function0<Any?>{
    override fun invoke(): Any? {
        return PhoneLoginHelper.params.appId
    }

}
