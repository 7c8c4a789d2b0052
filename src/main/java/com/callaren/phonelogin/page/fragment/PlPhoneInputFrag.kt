/*
 * Builds the phone-number entry screen of the SMS login flow: once the view is inflated,
 * setupViews wires back handling and the alternative-login rows, then getStyle reads a styled
 * attribute array to theme each widget before attaching the input filter, text watcher, click
 * handlers, agreement text and privacy state. Tapping the get-code button runs onGetCodeClick,
 * which either opens a privacy dialog or calls requestSmsCode to encrypt the number and start
 * VerifyCodeRequest in lifecycleScope under a timeout. Agreement state lives in smsPrivacyChecked
 * and is copied into PhoneLoginHelper.smsPrivacyState whenever it is set. Loading UI goes to an
 * external callback from PhoneLoginHelper when one is set, otherwise to a lazily built
 * LoadingDialog. When the soft keyboard opens, onKeyboardHeightChanged shifts the input container
 * up so the button's bottom edge sits above the keyboard.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.login2.BlankInputFilterAlt
import app.login2.KeyboardUtils
import app.login2.LazyViewProvider
import app.login2.LoadingDialog
import app.login2.NetworkStateMonitor
import app.login2.PhoneInputBackCallback
import app.binding.PhoneInputBinding
import app.login2.PhoneInputWatcher
import app.login2.PhoneLoginLog
import app.login2.PhoneNumberEncryptor
import app.login2.PrivacyClickListener
import app.login2.PrivacyDialog
import app.login2.ProtocolItemClickListener
import app.login2.VerifyCodeRequest
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import phone.login.DialogStyleable
import util.DensityUtil

/**
 * Click handlers and keyboard handling are top-level extension functions below, and extensions can
 * reach only non-private members, which is why the fields here are public.
 */
class PlPhoneInputFrag : Fragment(), Bean {
    /**
     * Set in onCreateView and read through safe calls everywhere, so code that runs while there is
     * no view does nothing instead of throwing.
     */
    var binding: PhoneInputBinding? = null
    /**
     * Kept so that onDestroyView can remove the same watcher instance that getStyle added.
     */
    var phoneTextWatcher: PhoneInputWatcher? = null
    /**
     * Created on the first showLoading call and reused until hideLoading dismisses it and sets it
     * back to null.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Survives view re-creation and is reset only in onDestroy; initPrivacyState restores the
     * checkbox from it each time a view is built.
     */
    var smsPrivacyChecked: Boolean = false

    override fun onCreateView(layoutContent: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = layoutContent.inflate(R.layout.pl_frag_input_phone_layout, parent, false)
        binding = PhoneInputBinding.bind(rootView)
        return binding?.root
    }

    override fun onDestroy() {
        // Clears agreement consent when the fragment itself ends, so a new instance starts with
        // the box unchecked.
        smsPrivacyChecked = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding?.let {
            // Removing the watcher here keeps it from holding onto the old binding after the view
            // is gone.
            it.etInputPhone.removeTextChangedListener(phoneTextWatcher)
        }
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // getStyle runs after setupViews and attaches the remaining listeners, so both must run on
        // every new view.
        getStyle()
    }

    private fun getStyle() {
        // If the style resource cannot be read, typedArray is null and every styling step below is
        // skipped; the defaults from the layout stay.
        val typedArray = try {
            val dialogTheme = PhoneLoginHelper.mPhoneStyleRes
            requireContext().obtainStyledAttributes(dialogTheme, DialogStyleable.phoneInputStyle)
        } catch (e: Exception) {
            null
        }
        // Everything inside this block runs even when typedArray is null; only the individual
        // attribute reads are skipped.
        binding?.let {
            // 关闭按钮
            typedArray?.getDrawable(0)?.let { drawable ->
                it.close.setImageDrawable(drawable)
            }
            // 标题
            typedArray?.getString(24)?.let { title ->
                if (title.isNotBlank()) it.tvTitle.text = title
            }
            // 标题文字颜色
            typedArray?.getColorStateList(21)?.let { title ->
                it.tvTitle.setTextColor(title)
            }
            // 提示信息文本
            typedArray?.getString(23)?.let { prefix ->
                if (prefix.isNotBlank())it.tvPhoneInfo.text = prefix
            }
            // 提示信息颜色
            typedArray?.getColorStateList(22)?.let { prefixColor ->
                it.tvPhoneInfo.setTextColor(prefixColor)
            }
            // 手机号前缀
            typedArray?.getString(16)?.let { info ->
                if (info.isNotBlank()) it.tvPrefix.text = info
            }
            // 手机号前缀颜色
            typedArray?.getColorStateList(17)?.let { infoColor ->
                it.tvPrefix.setTextColor(infoColor)
            }
            // 手机号输入框 文本提示
            typedArray?.getString(14)?.let { hint ->
                if (hint.isNotBlank()) it.etInputPhone.hint = hint
            }
            // 手机号输入框 文本提示颜色
            typedArray?.getColorStateList(13)?.let { hintColor ->
                it.etInputPhone.setHintTextColor(hintColor)
            }
            // 手机号输入框 文字大小
            typedArray?.getDimension(15, DensityUtil.dpToPx(14f).toFloat())?.let { dimension ->
                it.etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
            }
            // 手机号输入框 文字颜色
            typedArray?.getColorStateList(12)?.let { textColor ->
                it.etInputPhone.setTextColor(textColor)
            }
            // 清除输入按钮
            typedArray?.getDrawable(7)?.let { drawable ->
                it.ivClearInput.setImageDrawable(drawable)
            }
            // 手机号输入框背景
            typedArray?.getDrawable(11)?.let { drawable ->
                it.llInputArea.background = drawable
            }
            // 用户协议勾选图标
            typedArray?.getDrawable(20)?.let { drawable ->
                it.multipleIvAgree.run { setImageDrawable(drawable) }
            }
            // 协议文本大小
            typedArray?.getDimension(9, DensityUtil.dpToPx(12f).toFloat())?.let { dimension ->
                it.agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
            }
            // 协议文本颜色
            typedArray?.getColorStateList(8)?.let { textColor ->
                it.agreeInfo.setTextColor(textColor)
            }
            // 按钮 文本
            typedArray?.getString(4)?.let { btnStr ->
                if (btnStr.isNotBlank()) it.btnGetPhone.text = btnStr
            }
            // 按钮 文本大小
            typedArray?.getDimension(6, DensityUtil.dpToPx(16f).toFloat())?.let { dimension ->
                it.btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
            }
            // 按钮 文字颜色
            typedArray?.getColorStateList(5)?.let { textColor ->
                it.btnGetPhone.setTextColor(textColor)
            }
            // 按钮 背景
            typedArray?.getDrawable(3)?.let { drawable ->
                it.btnGetPhone.background = drawable
            }

            // Appends to the filters already set on the field rather than replacing them, so any
            // filters from the layout still apply.
            val list = it.etInputPhone.filters.toMutableList().apply { add(BlankInputFilterAlt()) }.toTypedArray()
            it.etInputPhone.filters = list


            // The watcher gets the binding and this fragment; onDestroyView removes it.
            phoneTextWatcher = PhoneInputWatcher(it, this)
            it.etInputPhone.addTextChangedListener(phoneTextWatcher)
            it.close.setOnClickListener { view -> closeLoginPage(view) }
            it.ivClearInput.setOnClickListener { view -> clearInputText(it, view) }
            it.btnGetPhone.setOnClickListener { view -> onGetCodeClick(it, view) }
            try {
                // setupAgreementText reads typedArray, so it must run before the recycle call
                // below. Any exception it throws, such as a span index of -1 when the formatted
                // message does not contain a name, is swallowed and the agreement text stays as it
                // was.
                setupAgreementText(it, typedArray)
            } catch (e: Exception) {
            }
            // Restores the checkbox from smsPrivacyChecked and registers the keyboard listener; it
            // needs requireActivity, so the fragment must be attached.
            initPrivacyState()
        }
        // Recycled only after every read from it, including the agreement text, is done.
        typedArray?.recycle()
    }

    private fun setupViews() {
        try {
            // Registered with viewLifecycleOwner, so the callback is removed when the view is
            // destroyed and is not stacked on re-creation.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PhoneInputBackCallback(this))
        } catch (e: Exception) {
        }

        val funType = NavHostFragment.findNavController(this).graph.arguments["type_extra"]?.defaultValue as Bundle
        // 读取参数，结果未使用
        funType.getBoolean("is_show_ali_login", false)

        // Each alternative-login row is shown only when the second value of its pair in
        // PhoneLoginHelper is true; any other value hides it with GONE, which also removes its
        // space from the layout.
        binding?.llGoHwLogin?.visibility = when (PhoneLoginHelper.mHuaweiBtnPair.second) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding?.llGoAliLogin?.visibility = when (PhoneLoginHelper.mAliBtnPair.second) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding?.llGoWxLogin?.visibility = when (PhoneLoginHelper.mWeiXinBtnPair.second) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding?.llGoHonorLogin?.visibility = when (PhoneLoginHelper.mHonorBtnPair.second) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // All four rows get a listener even when hidden; the handlers below only forward to
        // PhoneLoginHelper.mPlCallback and do nothing if it is null.
        binding?.llGoHwLogin?.setOnClickListener { onHuaweiLoginClick(it) }
        binding?.llGoHonorLogin?.setOnClickListener { onHonorLoginClick(it) }
        binding?.llGoAliLogin?.setOnClickListener { onAliLoginClick(it) }
        binding?.llGoWxLogin?.setOnClickListener { onWeixinLoginClick(it) }
    }

    /**
     * Opens the web activity with the privacy policy URL from PhoneLoginHelper.mProtocolParams and
     * the tapped text as its title; extra is not read.
     */
    fun clickPrivacy(text: String, extra: String?) {
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        bundle.putString("title", text)
        Intent(requireActivity(),PhoneLoginWebClientActivity::class.java).also {
            it.putExtras(bundle)
            requireActivity().startActivity(it)
        }
    }

    /**
     * Same as clickPrivacy, but with the user protocol URL.
     */
    fun clickProtocol(text: String, extra: String?) {
        // 用户协议
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        Intent(requireActivity(),PhoneLoginWebClientActivity::class.java).also {
            it.putExtras(bundle)
            requireActivity().startActivity(it)
        }
    }

    private fun setupAgreementText(binding: PhoneInputBinding, typedArray: TypedArray?) {
        // The name falls back to the string resource in two cases: the attribute is missing (null)
        // or it is blank.
        val clickPrivacy = typedArray?.getString(18) ?: getString(R.string.str_pl_privacy_policy)
        val privacyName = if (clickPrivacy.isNotBlank()) clickPrivacy else requireActivity().getString(R.string.str_pl_privacy_policy)
        val privacyTargetName = typedArray?.getString(19)
        val protocolTargetName = typedArray?.getString(26)
        val clickProtocol = typedArray?.getString(25) ?: getString(R.string.str_pl_str_protocol)
        val protocolName = if (clickProtocol.isNotBlank()) clickProtocol else requireActivity().getString(R.string.str_pl_str_protocol)

        // One link color serves both spans; the color resource is used both as the attribute
        // default and when there is no typed array.
        val privacyPolicyColor = typedArray
            ?.getColor(
                10,
                ContextCompat.getColor(requireContext(),R.color.color_2782FF)
            ) ?: ContextCompat.getColor(requireContext(),R.color.color_2782FF)

        // 用户信息
        val privacyPolicy = """《${privacyName}》"""
        val protocol = """《${protocolName}》"""
        // Both bracketed names are formatted into one message, and the span ranges come from
        // finding them in that formatted text. Example: with a privacy name five characters long,
        // the bracketed text is seven characters, so a start of 10 gives the range 10 to 17.
        val msg = requireActivity().getString(R.string.str_pl_code_verify_user_info, privacyPolicy, protocol)
        val infoSpan = SpannableString(msg)
        val privacyPolicyStart = msg.indexOf(privacyPolicy)
        val protocolStart = msg.indexOf(protocol)
        infoSpan.setSpan(PrivacyClickListener(privacyPolicyColor,this, privacyName, privacyTargetName), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        infoSpan.setSpan(ProtocolItemClickListener(privacyPolicyColor,this, protocolName, protocolTargetName), protocolStart, protocolStart + protocol.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreeInfo.text = infoSpan
        // LinkMovementMethod is what sends taps on the text view to the spans set above.
        binding.agreeInfo.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped link from being drawn with a colored
        // background.
        binding.agreeInfo.highlightColor = Color.TRANSPARENT
    }

    // 优先使用外部提供的加载框回调，否则使用默认加载框
    internal fun showLoading() {
        // Any failure, for example requireActivity when the fragment is detached, is swallowed and
        // no loading UI is shown.
        try {
            val act = requireActivity()
            val callback = PhoneLoginHelper.mLoadDialogCallback
            if (callback != null) {
                callback.showLoading(act)
            } else {
                // Only one default dialog exists at a time; repeated calls show the same instance.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog(act)
                }
                loadingDialog?.show()
            }
        } catch (e: Exception) {
        }
    }

    internal fun hideLoading() {
        // The default dialog is dismissed and dropped only when no external callback is set, so
        // the next showLoading builds a new one.
        PhoneLoginHelper.mLoadDialogCallback?.hideLoading() ?: run {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    fun requestSmsCode() {
        // A missing view or empty field gives an empty string, which is still passed on to
        // encryption and the request.
        val rawPhone = binding?.etInputPhone?.text?.toString()?.trim() ?: ""
        PhoneLoginLog.logError("PhoneLoginHelper","phone-phone:$rawPhone")
        //处理提交的手机号码
        val phoneEntry = PhoneNumberEncryptor.encryptPhoneNumber(rawPhone)
        PhoneLoginLog.logError("PhoneLoginHelper","phone-entry:\n$phoneEntry\n")
        // The network state is only logged; the request starts either way.
        val isNetworkAvailable = NetworkStateMonitor.instance.value.isConnected()
        PhoneLoginLog.logError("PhoneLoginHelper","netState:${isNetworkAvailable}")
        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            // VerifyCodeRequest shows the loading and hides it when done; after 10 s the request
            // is given up and the loading hidden here.
            withTimeoutOrNull(10_000L) { VerifyCodeRequest(this@PlPhoneInputFrag, phoneEntry ?: "", rawPhone) } ?: hideLoading()
        }
    }

    private fun initPrivacyState() {
        // The checkbox, the field and the shared helper state start out equal here;
        // toggleAgreement keeps all three in step afterwards.
        binding?.multipleIvAgree?.isSelected = smsPrivacyChecked
        PhoneLoginHelper.smsPrivacyState = smsPrivacyChecked
        binding?.multipleIvAgree?.setOnClickListener { view -> toggleAgreement(view) }
        val window = requireActivity().window
        // Detach runs before attach each time a view is set up; the attached lambda captures this
        // fragment and calls onKeyboardHeightChanged.
        KeyboardUtils.detachKeyboardListener(window)
        KeyboardUtils
            .attachKeyboardListener(requireActivity().window) { height -> onKeyboardHeightChanged(height) }
    }

}

@Suppress("UNUSED_PARAMETER")
fun PlPhoneInputFrag.onAliLoginClick(view: View) {
    PhoneLoginHelper.mPlCallback?.onAliLogin("sms_login")
}

@Suppress("UNUSED_PARAMETER")
fun PlPhoneInputFrag.onHuaweiLoginClick(view: View) {
    PhoneLoginHelper.mPlCallback?.onBottomButtonClick("sms_login")
}

@Suppress("UNUSED_PARAMETER")
fun PlPhoneInputFrag.onHonorLoginClick(view: View) {
    PhoneLoginHelper.mPlCallback?.onHonorLogin("sms_login")
}

@Suppress("UNUSED_PARAMETER")
fun PlPhoneInputFrag.onWeixinLoginClick(view: View) {
    PhoneLoginHelper.mPlCallback?.onWeiXinLogin("sms_login")
}

@Suppress("UNUSED_PARAMETER")
fun PlPhoneInputFrag.onGetCodeClick(binding: PhoneInputBinding, view: View) {
    try {
        // The selected state of the checkbox view is the consent gate; a code is requested only
        // when it is selected.
        if (binding.multipleIvAgree.isSelected) {
            requestSmsCode()
        }else{
            // Without consent, a privacy dialog is shown instead, and no request is made from this
            // click.
            val dialog = PrivacyDialog(requireContext(),LazyViewProvider(this@onGetCodeClick))
            dialog.show()
        }
    }catch (e: Exception){
    }
}

@Suppress("UNUSED_PARAMETER")
fun PlPhoneInputFrag.toggleAgreement(view: View) {
    // Flips the view first, then copies its new state into the fragment field and
    // PhoneLoginHelper.smsPrivacyState.
    view.isSelected = !view.isSelected
    smsPrivacyChecked = view.isSelected
    PhoneLoginHelper.smsPrivacyState = smsPrivacyChecked
}

@Suppress("UNUSED_PARAMETER")
fun PlPhoneInputFrag.closeLoginPage(view: View) {
    try {
        // The callback is notified before the activity finishes; if either step throws, the rest
        // is skipped.
        PhoneLoginHelper.mPlCallback?.onClose("sms_login")
        requireActivity().finish()
    }catch (e: Exception){
    }
}

@Suppress("UNUSED_PARAMETER")
fun PlPhoneInputFrag.clearInputText(binding: PhoneInputBinding, view: View) {
    // Setting empty text also fires the registered text watcher.
    binding.etInputPhone.setText("")
}

fun PlPhoneInputFrag.onKeyboardHeightChanged(keyboardHeight: Int) {
    val thisFrag = this@onKeyboardHeightChanged
    // If the view has already been destroyed, binding is null and the function returns without
    // doing anything.
    thisFrag.binding.let { thiz ->
        thiz ?: return@let
        PhoneLoginLog.logError("PhoneLoginHelper","phone-k-height:$keyboardHeight")
        val screenHeight = thiz.root.height // 获取根布局高度
        val buttonLocation = IntArray(2)
        thiz.btnGetPhone.getLocationInWindow(buttonLocation)
        val btnHeight = thiz.btnGetPhone.height
        PhoneLoginLog.logError("PhoneLoginHelper","phone-rootHeight:$screenHeight -- btnHeight:$btnHeight")
        PhoneLoginLog.logError("PhoneLoginHelper","phone-btn-top:${buttonLocation[1]}")
        // A positive height means the keyboard is showing. Example: root height 2000 and keyboard
        // 800 give a visible height of 1200. With the button top at 1150, a current translation of
        // -100 and a button height of 120, the bottom is (1150 + 100) + 120 = 1370. That is 170
        // past 1200, so the container moves to -170.
        if (keyboardHeight > 0) {
            // 键盘已弹出，计算按钮被键盘遮挡的高度
            val kHeight = screenHeight - keyboardHeight
            // Subtracting the current translation gives the button's position as if the container
            // had not been shifted. This keeps the offset from growing each time the keyboard
            // height is reported again.
            val btnDistance = (buttonLocation[1] - thiz.llPhoneParent.translationY).toInt() + btnHeight
            PhoneLoginLog.logError("PhoneLoginHelper","phone-kHeight:$kHeight -- btnDistance:$btnDistance")
            // When the button already fits above the keyboard, the current offset is left
            // unchanged.
            if (btnDistance > kHeight) {
                thiz.llPhoneParent.translationY = -(btnDistance - kHeight).toFloat()
            }
        } else {
            // 键盘已收起，将布局平移回原位置
            thiz.llPhoneParent.translationY = 0f
        }
    }
}
