package phone.login

import com.galberio.cylador.video.cutout.R

/**
 * Attribute arrays of the login page styles (res/values/attrs_phonelogin.xml), for
 * obtainStyledAttributes. Position n of each array is the attribute ending in n.
 */
object DialogStyleable {
    /** The one-key login page (AuthUiBuilder). */
    @JvmField
    val attrs: IntArray = R.styleable.PlOneKeyStyle

    @JvmField
    val phoneInputStyle: IntArray = R.styleable.PlPhoneInputStyle

    @JvmField
    val PlVerifyStyle: IntArray = R.styleable.PlVerifyStyle

    @JvmField
    val loginPage: IntArray = R.styleable.PlLoginPageStyle

    @JvmField
    val DialogStyleableConfirm: IntArray = R.styleable.PlConfirmDialogStyle

    @JvmField
    val DialogStyleableWarn: IntArray = R.styleable.PlWarnDialogStyle
}
