/*
 * Returns the device IMEI below Android Q by calling TelephonyManager.getImei through reflection,
 * and an empty string on Q and later or whenever the lookup, call or cast throws.
 */
package app.login2

import android.os.Build
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

internal class ImeiReader : () -> String {
    override fun invoke(): String {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val telephonyManager = PhoneLoginHelper.application.getSystemService("phone") as TelephonyManager
                val result = telephonyManager.javaClass.getMethod("getImei").invoke(telephonyManager) as String
                return result
            }
        } catch (e: Exception) {
        }
        return ""
    }
}
