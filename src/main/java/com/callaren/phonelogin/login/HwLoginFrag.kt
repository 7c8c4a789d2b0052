/*
 * Shows a one-tap phone login page whose images, texts, colors and sizes come from a styled
 * attribute set chosen through PhoneLoginHelper; the layout's own values stay wherever no
 * attribute array is obtained. onCreateView inflates the binding, onViewCreated styles it and
 * wires the clicks, and onDestroyView drops it, so the binding is non-null only between these
 * calls. A tap on the back icon finishes the activity, and a tap on the login row goes to the
 * HwLoginCallback. A tap on either bracketed name in the bottom text opens
 * PhoneLoginWebClientActivity with a URL and a title. The callback must be set before the view is
 * created if it is to receive onPageShow.
 */
package com.callaren.phonelogin.login

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galberio.cylador.video.cutout.R
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import app.login2.BaseClickListener
import app.binding.HwLoginBinding
import callback.HwLoginCallback
import util.DensityUtil
import phone.login.DialogStyleable

class HwLoginFrag : Fragment(), Bean {

    /**
     * Set to null in onDestroyView, so the fragment holds no views once they are gone.
     */
    var binding: HwLoginBinding? = null
    private var loginCallback: HwLoginCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HwLoginBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fires on every view creation, before any styling, including when the view is rebuilt
        // from the back stack.
        loginCallback?.onPageShow()
        binding?.let { vb ->
            var typedArray: TypedArray? = null
            try {
                // If this throws, typedArray stays null and the safe calls skip every styling step
                // below, leaving the layout defaults.
                typedArray = requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mLoginPageRes,
                    DialogStyleable.loginPage
                )
            } catch (_: Exception) {
            }
            // Each index is a position in DialogStyleable.loginPage. A null drawable, string or
            // color list leaves that view's layout value in place.
            typedArray?.getDrawable(0)?.let {
                vb.back.setImageDrawable(it)
            }
            typedArray?.getDrawable(9)?.let {
                vb.ivAppLaunch.setImageDrawable(it)
            }

            // Blank strings are ignored, just like missing ones.
            typedArray?.getString(14)?.let {
                if (it.isNotBlank()) {
                    vb.tvPageName.setText(it)
                }
            }
            typedArray?.getColorStateList(13)?.let {
                vb.tvPageName.setTextColor(it)
            }
            // getDimension never returns null, so whenever an array exists the size is set. When
            // index 15 is absent, the size falls back to 20 dp converted by DensityUtil.
            typedArray?.getDimension(15, DensityUtil.dpToPx(20f).toFloat())?.let {
                vb.tvPageName.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            typedArray?.getString(3)?.let {
                if (it.isNotBlank()) {
                    vb.tvBtnName.text = it
                }
            }
            typedArray?.getDimension(5, DensityUtil.dpToPx(16f).toFloat())?.let {
                vb.tvBtnName.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            typedArray?.getColorStateList(4)?.let {
                vb.tvBtnName.setTextColor(it)
            }

            //一键登陆、服务条款
            typedArray?.getDrawable(1)?.let { vb.llHwLogin.setBackground(it) }
            typedArray?.getDrawable(2)?.let { vb.ivLoginIcon.setImageDrawable(it) }
            typedArray?.getDrawable(12)?.let {
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // first set to its intrinsic size. Without this the drawable would not show at its
                // natural size.
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                vb.tvLoginBottomInfo.setCompoundDrawables(it, null, null, null)
            }
            typedArray?.getDimension(7, DensityUtil.dpToPx(12f).toFloat())?.let {
                vb.tvLoginBottomInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
            }
            typedArray?.getColorStateList(6)?.let { vb.tvLoginBottomInfo.setTextColor(it) }
            // setupPrivacyText reads from the same array, so it must run before recycle. A failure
            // inside it is swallowed and leaves the bottom text as the layout has it.
            try {
                setupPrivacyText(vb, typedArray)
            } catch (_: Exception) {
            }
            typedArray?.recycle()

            vb.back.setOnClickListener { requireActivity().finish() }
            vb.llHwLogin.setOnClickListener { loginCallback?.onLogin() }
            vb.tvLoginBottomInfo.setOnClickListener {
                // Each tap on the bottom text, outside the spans, flips its selected state.
                binding?.tvLoginBottomInfo?.let { it.isSelected = !it.isSelected }
            }
        }
    }

    class ClickPrivacySpan(
        color: Int, private val frag: HwLoginFrag,
        private val text: String, private val extra: String?,
    ) : BaseClickListener(color) {
        /**
         * Exceptions from opening the page, such as requireActivity on a detached fragment, are
         * swallowed so a tap cannot crash the app.
         */
        override fun onClick(widget: View) {
            try {
                frag.clickPrivacy(text, extra)
            } catch (_: Exception) {
            }
        }
    }

    class ClickProtocolSpan(
        color: Int, private val frag: HwLoginFrag,
        private val text: String, private val extra: String?,
    ) : BaseClickListener(color) {
        override fun onClick(widget: View) {
            try {
                frag.clickProtocol(text, extra)
            } catch (_: Exception) {
            }
        }
    }


    /**
     * The URL always comes from PhoneLoginHelper.mProtocolParams, and extra is not used. The
     * display text becomes the page title.
     */
    fun clickPrivacy(text: String, extra: String?) {
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        bundle.putString("title", text)
        openWebPage(bundle)
    }

    fun clickProtocol(text: String, extra: String?) {
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        openWebPage(bundle)
    }

    /**
     * 协议文本，支持点击
     */
    @SuppressLint("DiscouragedApi")
    fun setupPrivacyText(vb: HwLoginBinding, tarr: TypedArray?) {
        // A name resolves in two steps. A missing attribute falls back to the string resource, and
        // a blank one falls back to the same resource through the activity.
        val privacyKw = tarr?.getString(10)
            ?: getString(R.string.str_pl_privacy_policy)
        val privacyName = if (privacyKw.isBlank()) {
            requireActivity().getString(R.string.str_pl_privacy_policy)
        } else privacyKw
        val privacyUrl = tarr?.getString(11)
        val protocolUrl = tarr?.getString(17)
        val protocolKw = tarr?.getString(16)
            ?: getString(R.string.str_pl_str_protocol)
        val protocolName = if (protocolKw.isBlank()) {
            requireActivity().getString(R.string.str_pl_str_protocol)
        } else protocolKw
        val normalColor = ContextCompat.getColor(requireContext(), R.color.color_009EFF)
        val colorAtt = tarr?.getColor(8, normalColor) ?: normalColor
        // Each name is wrapped in 《》, so the name "Terms" gives the key "《Terms》" of length 7, and
        // the span covers exactly that range.
        val key1 = "《$privacyName》"
        val key2 = "《$protocolName》"
        val text = requireActivity().getString(R.string.str_pl_code_verify_user_info, key1, key2)
        val spannedText = SpannableString(text)
        // indexOf finds the first occurrence of each key. If the formatted string lacks a key, it
        // returns -1 and setSpan throws, which the caller's catch absorbs.
        val start1 = text.indexOf(key1)
        val start2 = text.indexOf(key2)
        spannedText.setSpan(
            ClickPrivacySpan(colorAtt, this, privacyName, privacyUrl),
            start1, start1 + key1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannedText.setSpan(
            ClickProtocolSpan(colorAtt, this, protocolName, protocolUrl),
            start2, start2 + key2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        vb.tvLoginBottomInfo.text = spannedText
        // LinkMovementMethod routes touches in the text to its clickable spans. The transparent
        // highlight keeps a tapped link from showing a colored background.
        vb.tvLoginBottomInfo.movementMethod = LinkMovementMethod.getInstance()
        vb.tvLoginBottomInfo.highlightColor = Color.TRANSPARENT
    }

    fun openWebPage(bundle: Bundle) {
        val ctx = requireActivity()
        val intent = Intent(ctx, PhoneLoginWebClientActivity::class.java).apply {
            putExtras(bundle)
        }
        ctx.startActivity(intent)
    }

    fun setLoginCallback(callback: HwLoginCallback?) {
        this.loginCallback = callback
    }

    @Keep
    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            callback: HwLoginCallback? = null,
        ) = HwLoginFrag().apply {
            setLoginCallback(callback)
        }
    }
}
