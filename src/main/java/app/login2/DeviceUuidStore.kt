/*
 * Gives subclasses a private preferences file, sp_phone_login_device_uuid, opened through the
 * PhoneLoginHelper application for each instance.
 */
package app.login2

import android.content.Context
import android.content.SharedPreferences
import com.callaren.phonelogin.PhoneLoginHelper

public abstract class DeviceUuidStore {

    val `sharedPreferences`: SharedPreferences =
        PhoneLoginHelper.application.getSharedPreferences(
            "sp_phone_login_device_uuid", Context.MODE_PRIVATE
        )
}
