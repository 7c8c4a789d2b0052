/*
 * A function value that reads the app key from PhoneLoginHelper's params each time it is called.
 */
package app.login2

import com.callaren.phonelogin.PhoneLoginHelper

public val `ParamsGetterLambda`: () -> Any? = {
    PhoneLoginHelper.params.appKey
}
