/*
 * Keeps process-wide state for one-key phone login in a single object: the page and token
 * listeners, the gateway auth helper, the operator name, a loading dialog, an initialization flag
 * and the last UiStyle. All of these are mutable and stay null or at their defaults until callers
 * assign them. The uiConfig style bean is built once, when the object is first touched, and it
 * reads strings through getString and drawables through PhoneLoginHelper.application, so the
 * application must be reachable before any member is read.
 */
package phone.login

import app.login2.AuthUiBuilder
import app.login2.LoadingDialog
import app.login2.OneKeyUiBean
import app.login2.PhoneTokenResultListener
import app.login2.getString
import app.login3.UiStyle
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

/**
 * Every member is a var on a Kotlin object, so values outlive any one screen and are shared by all
 * callers until they are replaced.
 */
object LoginUiConfig {

    var pageListener: AuthUiBuilder? = null
    var dialogListener: PhoneTokenResultListener? = null
    var authHelper: PhoneNumberAuthHelper? = null

    var operatorName: String? = null

    var loadingDialog: LoadingDialog? = null

    var isInitialized = false

    var lastCode = UiStyle(-1)

    /** 本机号码一键登录页样式*/
    val uiConfig =
        OneKeyUiBean(
            "#303233",
            "#808080",
            "ic_one_key_login_selected",
            "ic_one_key_login_unselect",
            userProtocolName = getString(R.string.str_pl_str_protocol),
            privacyProtocolName = getString(R.string.str_pl_privacy_policy),
            "#808080",
            "#2782FF",
            "shape_one_key_login_btn_normal",
            loginBtnText = getString(R.string.str_pl_phone_one_key_login),
            "#FFFFFF",
            smsLoginContentText = getString(R.string.str_pl_code_login_title),
            "#808080",
            smsIcon = PhoneLoginHelper.application.resources.getDrawable(R.drawable.ic_pl_sms_login),

            /** 二次页面样式*/
            secondDialogTitleText = getString(R.string.str_pl_verify_dialog_title),
            "#000000",
            "#000000",
            secondDialogBtnDoneText = getString(R.string.str_pl_one_key_login_agree),
            "#FFFFFF",
            "shape_second_dialog_done_btn",
            secondDialogBtnCancelBackground = PhoneLoginHelper.application.resources.getDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
            secondDialogBtnCancelText = getString(R.string.str_pl_one_key_login_cancel),
            "#999999",
        )

}
