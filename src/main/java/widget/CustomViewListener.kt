package widget

import android.content.Context
import app.login2.AuthUiBuilder
import com.mobile.auth.gatewayauth.CustomInterface

/**
 * Cancel button of the privacy alert on the one-key login page: closes the alert and leaves the
 * login page open.
 */
class CustomViewListener(private val builder: AuthUiBuilder) : CustomInterface {
    override fun onClick(context: Context) {
        builder.mPhoneNumberAuthHelper.quitPrivacyPage()
    }
}
