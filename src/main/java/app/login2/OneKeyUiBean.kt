/*
 * Holds the look of a one-key phone login screen and its second confirmation dialog. Colors and
 * texts are held as strings, and backgrounds as file paths or Drawables.
 */
package app.login2

import android.graphics.drawable.Drawable

/**
 * Every property is a non-null var with no default, so each value must be given at construction.
 * Being a data class, equals, hashCode and copy cover all of them, including the Drawable fields.
 */
data class OneKeyUiBean(
    /**手机号码的填充色*/
    var phoneNumberColor: String,
    /**认证的文本的填充色*/
    var phoneAuthColor: String,
    /**选中的文件路径*/
    var selectedIconPath: String,
    /**未选中的文件路径*/
    var unselectedIconPath: String,
    var userProtocolName: String,
    var privacyProtocolName: String,
    /**除协议外的其他文本的填充色*/
    var protocolContentColor: String,
    var protocolColor: String,
    /**登录按钮的背景图*/
    var loginBtnColorBackgroundFilePath: String,
    var loginBtnText: String,
    var loginBtnTextColor: String,
    /**一键登录认证的短信提示语**/
    var smsLoginContentText: String,
    /**一键登录认证的短信提示语的字体颜色**/
    var smsLoginContentColor: String,

    var smsIcon: Drawable,

    var secondDialogTitleText: String,
    var secondDialogTitleColor: String,
    var secondDialogContentColor: String,
    var secondDialogBtnDoneText: String,
    var secondDialogBtnDoneTextColor: String,
    var secondDialogBtnDoneBackgroundFilePath: String,
    var secondDialogBtnCancelBackground: Drawable,
    var secondDialogBtnCancelText: String,
    var secondDialogBtnCancelTextColor: String
)
