/*
 * Supplies the device model name as a lazy initializer for PhoneLoginEnvironment.
 */
package app.login2

import android.os.Build

object DeviceModelProvider : () -> Any? {

    override fun invoke(): Any {
        return Build.MODEL
    }

}
