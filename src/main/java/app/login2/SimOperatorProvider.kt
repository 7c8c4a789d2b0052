/*
 * Reads the SIM operator code through the application's TelephonyManager. Only the property read
 * is guarded, and it returns "0" if that read throws.
 */
package app.login2

import android.content.Context
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

object SimOperatorProvider : () -> Any? {

    override fun invoke(): Any {
        return (
        PhoneLoginHelper.application
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        ).run {
            try {
                simOperator
            } catch (unused: Exception) {
                "0"
            }
        }
    }


}
