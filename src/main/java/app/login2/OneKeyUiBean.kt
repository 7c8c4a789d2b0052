package app.login2

import android.graphics.drawable.Drawable

/**
 * Settings for the one-key login page and its second dialog. Colors are strings, backgrounds
 * mostly file paths; smsIcon and secondDialogBtnCancelBackground are Drawables, which equals
 * compares by reference.
 */
data class OneKeyUiBean(
    /**手机号码的填充色*/
    val phoneNumberColor: String,
    /**认证的文本的填充色*/
    val phoneAuthColor: String,
    /**选中的文件路径*/
    val selectedIconPath: String,
    /**未选中的文件路径*/
    val unselectedIconPath: String,
    val userProtocolName: String,
    val privacyProtocolName: String,
    /**除协议外的其他文本的填充色*/
    val protocolContentColor: String,
    val protocolColor: String,
    /**登录按钮的背景图*/
    val loginBtnColorBackgroundFilePath: String,
    val loginBtnText: String,
    val loginBtnTextColor: String,
    /**一键登录认证的短信提示语**/
    val smsLoginContentText: String,
    /**一键登录认证的短信提示语的字体颜色**/
    val smsLoginContentColor: String,

    val smsIcon: Drawable,

    val secondDialogTitleText: String,
    val secondDialogTitleColor: String,
    val secondDialogContentColor: String,
    val secondDialogBtnDoneText: String,
    val secondDialogBtnDoneTextColor: String,
    val secondDialogBtnDoneBackgroundFilePath: String,
    val secondDialogBtnCancelBackground: Drawable,
    val secondDialogBtnCancelText: String,
    val secondDialogBtnCancelTextColor: String
)
