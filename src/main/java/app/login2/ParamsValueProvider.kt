/*
 * Returns versionName from PhoneLoginHelper's params, which may be null, when invoked.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

object ParamsValueProvider : () -> Any? {

    override fun invoke(): Any? {
        return PhoneLoginHelper.params.versionName
    }

}
