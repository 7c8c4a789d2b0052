/*
 * Shows one of two login dialogs and styles them from attribute resources held by
 * PhoneLoginHelper. The one-argument constructor builds a warning dialog, and the callback
 * constructor builds a confirm dialog. The chosen mode fixes which view binding is lazily
 * inflated, which styleable array setupViews reads and which button handlers are set. onCreate
 * sets the binding's root as the content view and then calls setupViews, which applies each
 * attribute that is present. It also builds text in which the privacy and protocol names become
 * spans handled by link listener classes. show skips display for an Activity that is finishing or
 * destroyed.
 */
package app.login2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.binding.ConfirmDialogBinding
import app.binding.WarnDialogBinding
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import phone.login.DialogStyleable
import util.DensityUtil

class PrivacyDialog : Dialog {

    companion object {
        /**
         * Mode 0 is the confirm dialog; every other value, which is 1 from the one-argument
         * constructor, selects the warning dialog.
         */
        const val MODE_CONFIRM = 0
    }

    private val mode: Int
    /**
     * Holds either a WarnDialogBinding or a ConfirmDialogBinding, depending on the constructor,
     * and inflates it from layoutInflater on first access.
     */
    private val binding: Lazy<Any>

    /**
     * Invoked only by the confirm dialog's agree button; the warning dialog never calls it.
     */
    var callback: (() -> Any?)? = null

    /**
     * Warning mode uses the pl_customDialog style and has no callback.
     */
    constructor(context: Context) : super(context, R.style.pl_customDialog) {
        // 登录提醒弹窗
        mode = 1
        binding = lazy { WarnDialogBinding.inflate(layoutInflater) }
    }


    /**
     * Confirm mode uses the PnCustomDialog style and keeps the callback for the agree button.
     */
    constructor(
        context: Context,
        callback: (() -> Any?)?
    ) : super(context, R.style.PnCustomDialog) {
        mode = MODE_CONFIRM
        this.callback = callback
        binding = lazy { ConfirmDialogBinding.inflate(layoutInflater) }
    }


    /**
     * Each getter casts the shared lazy value, so calling the getter that does not match the
     * constructor throws ClassCastException.
     */
    fun getWarnBinding() = binding.value as WarnDialogBinding

    fun getConfirmBinding() = binding.value as ConfirmDialogBinding

    /**
     * In both branches the binding root becomes the content view before setupViews styles its
     * views, and a touch outside the dialog does not dismiss it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (mode != MODE_CONFIRM) {
            super.onCreate(savedInstanceState)
            setContentView(getWarnBinding().root)
            setCanceledOnTouchOutside(false)
            setupViews()
        } else {
            super.onCreate(savedInstanceState)
            setCanceledOnTouchOutside(false)
            setContentView(getConfirmBinding().root)
            setupViews()
        }

    }

    //设置隐私政策对应的样式资源
    fun setPrivacyText(a: TypedArray?) {
        // Builds the confirm dialog's clickable content text from a, which must not be recycled
        // yet; when a is null, every value falls back to string and color resources.
        var mPrivacyText =
            a?.getString(11) ?: context.getString(
                R.string.str_pl_privacy_policy
            )

        // An attribute that is present but blank, such as " ", also falls back to the default
        // resource.
        if (mPrivacyText.isBlank()) {
            mPrivacyText = context.getString(R.string.str_pl_privacy_policy)
        }
        var mTitleText =
            a?.getString(12)

        var mOperatorText =
            a?.getString(16)

        var mProtocolText =
            a?.getString(15) ?: context.getString(
                R.string.str_pl_str_protocol
            )
        if (mProtocolText.isBlank()) {
            mProtocolText = context.getString(R.string.str_pl_str_protocol)
        }
        // The default color is used when the attribute is absent, and the elvis operator covers a
        // null array.
        val mPrivacyLinkColor =
            a?.getColor(
                10,
                ContextCompat.getColor(context, R.color.color_2782FF)
            ) ?: ContextCompat.getColor(context, R.color.color_2782FF)

        // The names are wrapped in 《》 brackets so the exact substring can be located in the
        // formatted text; for example, "Privacy" becomes "《Privacy》", which is 9 characters long.
        var mPrivacyPdf =
            "《$mPrivacyText》"
        var mProtocolPdf =
            "《$mProtocolText》"
        // This format string takes the privacy name first and the protocol name second.
        var combinationText = context.getString(
            R.string.str_pl_code_verify_user_info,
            mPrivacyPdf,
            mProtocolPdf
        )
        val spannableString = SpannableString(combinationText)
        // indexOf returns the first match, so two equal names give both spans the same start. A
        // name missing from the text gives -1, and setSpan then throws; the try around this call
        // in setupViews absorbs that.
        val privacyStartIndex = combinationText.indexOf(mPrivacyPdf)
        val protocolStartIndex = combinationText.indexOf(mProtocolPdf)
        val privacyLinkClickListener = TitledProtocolLinkClickListener(
            mPrivacyLinkColor, this, mPrivacyText
        )
        val protocolLinkClickListener = SafeProtocolLinkClickListener(
            mPrivacyLinkColor, this, mProtocolText
        )

        // A start of 5 with a 9-character bracketed name covers indices 5 through 13, because the
        // end index 14 is exclusive.
        spannableString.setSpan(
            privacyLinkClickListener, privacyStartIndex,
            privacyStartIndex + mPrivacyPdf.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            protocolLinkClickListener, protocolStartIndex,
            protocolStartIndex + mProtocolPdf.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getConfirmBinding().tvContent.text = spannableString
        // LinkMovementMethod is needed for taps on clickable spans to be dispatched, and the
        // transparent highlight stops a colored block from appearing when a link is pressed.
        getConfirmBinding().tvContent.movementMethod = LinkMovementMethod.getInstance()
        getConfirmBinding().tvContent.highlightColor = Color.TRANSPARENT
    }

    /**
     * Reads the mode's styleable attributes from the resource id stored in PhoneLoginHelper and
     * applies each value to its view only when it is defined. It then sets up the content text and
     * the button handlers.
     */
    fun setupViews() {

        when {
            mode != MODE_CONFIRM -> {
                var a: TypedArray? = null
                try {
                    // If obtaining the attributes throws, a stays null, every a?. read yields
                    // null, and the layout's own values remain.
                    a = context.obtainStyledAttributes(PhoneLoginHelper.mLoginWarnDialogRes,
                        DialogStyleable.DialogStyleableWarn
                    )
                } catch (ex: Exception) {
                }
                val mTitleTextColor: ColorStateList? =
                    a?.getColorStateList(6)

                if (mTitleTextColor != null) getWarnBinding().tvContent.setTextColor(mTitleTextColor)

                // When a is non-null, getDimension always returns a value, so the size is always
                // set and falls back to 14dp converted to pixels. The pixel unit matches what
                // getDimension returns.
                val mTitleTextSize: Float? = a?.getDimension(
                    7,
                    DensityUtil.dpToPx(14f).toFloat()
                )
                if (mTitleTextSize != null) getWarnBinding().tvContent.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mTitleTextSize
                )

                val mCancelText =
                    a?.getString(0)
                // Blank or missing text keeps the label that the layout provides.
                if (!mCancelText.isNullOrBlank()) {
                    getWarnBinding().tvCancel.text = mCancelText
                }
                val mCancelSize: Float? = a?.getDimension(
                    2,
                    DensityUtil.dpToPx(16f).toFloat()
                )
                if (mCancelSize != null) getWarnBinding().tvCancel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mCancelSize
                )

                val textColorStateList =
                    a?.getColorStateList(1)

                if (textColorStateList != null) {
                    getWarnBinding().tvCancel.setTextColor(textColorStateList)
                }

                val mAgreeText =
                    a?.getString(3)
                if (!mAgreeText.isNullOrBlank()) {
                    getWarnBinding().tvAgree.text = mAgreeText
                }

                val mAgreeSize: Float? = a?.getDimension(
                    5,
                    DensityUtil.dpToPx(16f).toFloat()
                )
                if (mAgreeSize != null) getWarnBinding().tvAgree.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mAgreeSize
                )

                val agreeTextColorStateList =
                    a?.getColorStateList(4)

                if (agreeTextColorStateList != null) {
                    getWarnBinding().tvAgree.setTextColor(agreeTextColorStateList)
                }

                val mLinkColor =
                    a?.getColor(
                        8,
                        ContextCompat.getColor(
                            context,
                            R.color.color_009EFF
                        )
                    ) ?: ContextCompat.getColor(context, R.color.color_009EFF)
                val operatorType =
                    a?.getString(10) ?: ""
                var mPrivacyName =
                    a?.getString(9) ?: context.getString(
                        R.string.str_pl_privacy_policy
                    )
                // A blank privacy name falls back to the default string resource, the same as a
                // missing one.
                mPrivacyName = if (mPrivacyName.isBlank()) {
                    context.getString(R.string.str_pl_privacy_policy)
                } else {
                    mPrivacyName
                }

                var mProtocolName =
                    a?.getString(11) ?: context.getString(
                        R.string.str_pl_str_protocol
                    )

                mProtocolName = if (mProtocolName.isBlank()) {
                    context.getString(R.string.str_pl_str_protocol)
                } else {
                    mProtocolName
                }
                val mPrivacyPdf = "《$mPrivacyName》"
                val mProtocolPdf = "《$mProtocolName》"
                // Every attribute has been read by this point, so recycling before the text is
                // built loses nothing.
                a?.recycle()


                // Unlike the confirm dialog, this format string takes the operator text first,
                // then the protocol name, then the privacy name.
                var dialogInfo = context.getString(
                    R.string.pl_str_login_dialog_info,
                    operatorType,
                    mProtocolPdf,
                    mPrivacyPdf
                )
                val spannableString = SpannableString(dialogInfo)
                val privacyStartIndex = dialogInfo.indexOf(mPrivacyPdf)
                val protocolStartIndex = dialogInfo.indexOf(mProtocolPdf)


                // The privacy and protocol spans get different listener classes, and each one
                // receives the link color, this dialog and the name without brackets.
                val privacyLinkClickListener = PlainProtocolLinkClickListener(
                    mLinkColor, this, mPrivacyName
                )
                val protocolLinkClickListener = ServiceProtocolLinkClickListener(
                    mLinkColor, this, mProtocolName
                )

                spannableString.setSpan(
                    privacyLinkClickListener, privacyStartIndex,
                    privacyStartIndex + mPrivacyPdf.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    protocolLinkClickListener, protocolStartIndex,
                    protocolStartIndex + mProtocolPdf.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )


                // The transparent highlight hides the press highlight on the links.
                getWarnBinding().tvContent.highlightColor = Color.TRANSPARENT

                getWarnBinding().tvContent.text = spannableString
                getWarnBinding().tvContent.movementMethod = LinkMovementMethod.getInstance()

                //给取消按钮设置点击事件监听
                getWarnBinding().tvCancel.setOnClickListener {
                    dismiss()
                }
                //给同意按钮设置点击事件监听
                getWarnBinding().tvAgree.setOnClickListener {
                    dismiss()
                }
            }
            else -> {

                var a: TypedArray? = null
                try {
                    // Confirm mode reads a different styleable array from a different resource id,
                    // so the indices below do not match those used in warning mode.
                    a = context.obtainStyledAttributes(PhoneLoginHelper.mConfirmDialogStyleRes,
                        DialogStyleable.DialogStyleableConfirm
                    )
                } catch (ex: Exception) {
                }


                val mTitleText =
                    a?.getString(14)
                if (!mTitleText.isNullOrBlank()) {
                    getConfirmBinding().tvTitle.text = mTitleText
                }

                val mTitleTextColor =
                    a?.getColorStateList(13)
                if (mTitleTextColor != null) getConfirmBinding().tvTitle.setTextColor(mTitleTextColor)

                val mPrivacyTextColor =
                    a?.getColorStateList(8)
                if (mPrivacyTextColor != null) getConfirmBinding().tvContent.setTextColor(
                    mPrivacyTextColor
                )

                val mPrivacyTextSize: Float? = a?.getDimension(
                    9,
                    DensityUtil.dpToPx(14f).toFloat()
                )
                if (mPrivacyTextSize != null) getConfirmBinding().tvContent.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mPrivacyTextSize
                )


                val mCancelText =
                    a?.getString(1)
                if (!mCancelText.isNullOrBlank()) {
                    getConfirmBinding().tvCancel.text = mCancelText
                }
                val mCancelSize: Float? = a?.getDimension(
                    3,
                    DensityUtil.dpToPx(16f).toFloat()
                )
                if (mCancelSize != null) getConfirmBinding().tvCancel.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mCancelSize
                )

                val textColorStateList =
                    a?.getColorStateList(2)

                if (textColorStateList != null) {
                    getConfirmBinding().tvCancel.setTextColor(textColorStateList)
                }

                // A drawable from the style replaces the button's layout background only when the
                // style defines one.
                val dra =
                    a?.getDrawable(0)
                if (dra != null) {
                    getConfirmBinding().tvCancel.background = dra
                }

                val mAgreeText =
                    a?.getString(5)
                if (!mAgreeText.isNullOrBlank()) {
                    getConfirmBinding().tvAgree.text = mAgreeText
                }

                val mAgreeSize: Float? = a?.getDimension(
                    7,
                    DensityUtil.dpToPx(16f).toFloat()
                )
                if (mAgreeSize != null) getConfirmBinding().tvAgree.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mAgreeSize
                )

                val agreeTextColorStateList =
                    a?.getColorStateList(6)

                if (agreeTextColorStateList != null) {
                    getConfirmBinding().tvAgree.setTextColor(agreeTextColorStateList)
                }

                val agreeDra =
                    a?.getDrawable(4)
                if (agreeDra != null) {
                    getConfirmBinding().tvAgree.background = agreeDra
                }

                getConfirmBinding().tvCancel.setOnClickListener { dismiss() }
                getConfirmBinding().tvAgree.setOnClickListener {
                    // The callback runs before dismiss, so it executes while the dialog is still
                    // showing.
                    callback?.invoke()
                    dismiss()
                }

                try {
                    // Any exception while building the content text is swallowed, which leaves
                    // tvContent with its layout text.
                    setPrivacyText(a)
                } catch (ex: Exception) {
                }


                // Recycling must follow setPrivacyText because that method still reads from a.
                a?.recycle()
            }
        }
    }

    /**
     * Both modes apply the same guard. An Activity context that is finishing or destroyed returns
     * without showing, a BadTokenException from the window is swallowed, and a non-Activity
     * context skips the check.
     */
    override fun show() {

        when {
            mode != MODE_CONFIRM -> {
                val context = context
                if (context is Activity) {
                    //在这里预先判断一下 context 即可
                    if (context.isFinishing || context.isDestroyed) {
                        return
                    }
                }
                try {
                    super.show()
                } catch (e: WindowManager.BadTokenException) {
                }
            }


            else -> {
                val context = context
                if (context is Activity) {
                    //在这里预先判断一下 context 即可
                    if (context.isFinishing || context.isDestroyed) {
                        return
                    }
                }
                try {
                    super.show()
                } catch (e: WindowManager.BadTokenException) {
                }
            }

        }

    }


}
