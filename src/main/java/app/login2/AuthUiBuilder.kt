/*
 * Fills the login UI settings from a dialog style and opens protocol pages in a web page activity.
 * On construction, when LoginUiConfig.lastCode holds a style, it reads that style's attributes
 * listed in DialogStyleable.attrs and copies each one that is present into uiConfig, leaving the
 * other fields as they were. openProtocolPage passes a url and a cleaned title to
 * PhoneLoginWebClientActivity.
 */
package app.login2

import android.app.Activity
import android.content.res.TypedArray
import android.os.Bundle
import android.content.Intent
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.galberio.cylador.video.cutout.R
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import phone.login.DialogStyleable
import phone.login.LoginUiConfig

/**
 * The activity supplies the theme for the style lookup in init and the context for starting the
 * protocol page.
 */
public class AuthUiBuilder(
    @JvmField val `activity`: Activity, @JvmField val `mPhoneNumberAuthHelper`: PhoneNumberAuthHelper
) {
    @JvmField public var enabled: Boolean = false
    /**
     * Holds the object LoginUiConfig.uiConfig referred to when this builder was made, so the
     * writes in init change that shared object.
     */
    public val uiConfig: OneKeyUiBean = LoginUiConfig.uiConfig
    @JvmField public var loaded: Boolean = false
    @JvmField public var initialized: Boolean = false
    @JvmField public var pending: Boolean = false

    init {
        activity.applicationContext
        // A value of -1 means no style is set; uiConfig then keeps its current values.
        if (LoginUiConfig.lastCode.value != -1) {
            // The numbers passed to getString and getDrawable below are positions in
            // DialogStyleable.attrs, not attribute ids.
            val ps: TypedArray? = activity.theme?.obtainStyledAttributes(
                LoginUiConfig.lastCode.value, DialogStyleable.attrs
            )
            if (ps != null) {
                // A null result, meaning the style does not set that attribute, leaves the
                // matching field unchanged, so a style can override just some values.
                ps.getString(4)?.let { c ->
                    uiConfig.phoneNumberColor = c
                }
                ps.getString(3)?.let { c ->
                    uiConfig.phoneAuthColor = c
                }
                ps.getString(6)?.let { c ->
                    uiConfig.selectedIconPath = c
                }
                ps.getString(7)?.let { c ->
                    uiConfig.unselectedIconPath = c
                }
                ps.getString(22)?.let { c ->
                    uiConfig.userProtocolName = c
                }
                ps.getString(20)?.let { c ->
                    uiConfig.privacyProtocolName = c
                }
                ps.getString(5)?.let { c ->
                    uiConfig.protocolContentColor = c
                }
                ps.getString(21)?.let { c ->
                    uiConfig.protocolColor = c
                }
                ps.getString(0)?.let { c ->
                    uiConfig.loginBtnColorBackgroundFilePath = c
                }
                ps.getString(1)?.let { c ->
                    uiConfig.loginBtnText = c
                }
                ps.getString(2)?.let { c ->
                    uiConfig.loginBtnTextColor = c
                }

                ps.getString(19)?.let { c ->
                    uiConfig.smsLoginContentText = c
                }
                ps.getString(18)?.let { c ->
                    uiConfig.smsLoginContentColor = c
                }
                // Positions 17 and 8 are read as drawables, not strings, so the SMS icon and the
                // cancel button background get drawable objects.
                ps.getDrawable(17)?.let { d ->
                    uiConfig.smsIcon = d
                }

                ps.getString(16)?.let {
                    uiConfig.secondDialogTitleText = it
                }
                ps.getString(15)?.let {
                    uiConfig.secondDialogTitleColor = it
                }
                ps.getString(14)?.let {
                    uiConfig.secondDialogContentColor = it
                }
                ps.getString(12)?.let {
                    uiConfig.secondDialogBtnDoneText = it
                }
                ps.getString(13)?.let {
                    uiConfig.secondDialogBtnDoneTextColor = it
                }
                ps.getString(11)?.let {
                    uiConfig.secondDialogBtnDoneBackgroundFilePath = it
                }

                ps.getDrawable(8)?.let {
                    uiConfig.secondDialogBtnCancelBackground = it
                }
                ps.getString(9)?.let {
                    uiConfig.secondDialogBtnCancelText = it
                }
                ps.getString(10)?.let {
                    uiConfig.secondDialogBtnCancelTextColor = it
                }
            }
            // The array must not be read after recycle, so this comes after every read.
            ps?.recycle()
        }

    }

    public fun `openProtocolPage`(
        `path`: String, `title`: String
    ): Unit {

        // The bundle is filled on the calling thread; the new thread only reads it.
        val b = Bundle()
        b.putString("url", path)
        // Removes every occurrence of both protocol symbol strings, so a name wrapped in those
        // symbols appears bare as the page title.
        b.putString(
            "title", title.replace(getString(R.string.str_pl_left_protocol_symbol), "")
                .replace(getString(R.string.str_pl_right_protocol_symbol), "")
        )
        // Each call starts a new thread that opens the protocol page with the bundle.
        Thread {
            val launchIntent = Intent(activity, PhoneLoginWebClientActivity::class.java)
            launchIntent.putExtras(b)
            activity.startActivity(launchIntent)
        }.start()
    }

}
