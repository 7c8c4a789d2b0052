/*
 * Shows a non-cancelable privacy consent dialog that opens a user agreement page and a privacy
 * policy page from links inside its description text. onCreateView inflates the layout, looks up
 * every child view and stores them in the binding. onViewCreated then reads that binding to build
 * the styled link text and wire the agree and refuse buttons. Each button dismisses the dialog and
 * then runs whichever callback the caller assigned, so both callbacks must be set before the user
 * taps.
 */
package ui.privacy

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.DialogPrivacyBinding
import app.ui.base.BaseDialogFragment2
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.webview.WebViewActivity

class PrivacyDialogFragment : BaseDialogFragment2() {


    /**
     * Set only by onCreateView once every child view is found; onViewCreated skips all setup while
     * it is null.
     */
    var binding: DialogPrivacyBinding? = null
    /**
     * Invoked after dismiss() when the agree button passes the click interval check; a null value
     * just closes the dialog.
     */
    var agreeCallback: (() -> Unit)? = null
    var refuseCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are looked up by hand rather than through a generated inflate helper, so each
        // required id is checked in a fixed order.
        val view = inflater.inflate(R.layout.dialog_privacy, container, false)
        // id of the view being looked up, reported if it is missing
        var missingId = R.id.app_icon
        val appIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.app_icon)
        if (appIcon != null) {
            missingId = R.id.iv_icon_01
            val ivIcon01 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_icon_01)
            if (ivIcon01 != null) {
                missingId = R.id.iv_icon_02
                val ivIcon02 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_icon_02)
                if (ivIcon02 != null) {
                    missingId = R.id.privacy_agree
                    val privacyAgree = ViewBindings.findChildViewById<TextView>(view, R.id.privacy_agree)
                    if (privacyAgree != null) {
                        missingId = R.id.privacy_desc
                        val privacyDesc = ViewBindings.findChildViewById<TextView>(view, R.id.privacy_desc)
                        if (privacyDesc != null) {
                            missingId = R.id.privacy_refused
                            val privacyRefused = ViewBindings.findChildViewById<TextView>(view, R.id.privacy_refused)
                            if (privacyRefused != null) {
                                missingId = R.id.tv_title_01
                                val tvTitle01 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title_01)
                                if (tvTitle01 != null) {
                                    missingId = R.id.tv_title_02
                                    val tvTitle02 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title_02)
                                    if (tvTitle02 != null) {
                                        // The cast assumes the layout root is a ConstraintLayout;
                                        // any other root type throws ClassCastException here.
                                        val root = view as ConstraintLayout
                                        binding = DialogPrivacyBinding(
                                            root,
                                            appIcon,
                                            ivIcon01,
                                            ivIcon02,
                                            privacyAgree,
                                            privacyDesc,
                                            privacyRefused,
                                            tvTitle01,
                                            tvTitle02
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; missingId still holds the id that returned null, so the
        // first absent view in the chain is named.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDimAmount(0.3f)
        binding?.also { binding ->

            //点击任意到其他地方不关闭弹窗
            isCancelable = false

            val style: SpannableStringBuilder =
                SpannableStringBuilder(resources.getString(R.string.privacy_tip))

            val userAgreementText = resources.getString(R.string.user_agreement_text)
            val privacyPolicyText = resources.getString(R.string.privacy_policy_text)

            // indexOf finds the first occurrence only, and privacy_tip must contain both link
            // texts; a missing one gives -1, which setSpan rejects as a negative start.
            val agreementIndex = style.indexOf(userAgreementText)
            // Same value as privacyPolicyText, fetched again.
            val privacyIndex = style.indexOf(resources.getString(R.string.privacy_policy_text))

            //用户协议
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the page with the user_agreement string as its title.
                    WebViewActivity.start(requireContext(), resources.getString(R.string.user_agreement), "https://html.company.example/app/user_agreement.html")
                    (widget as TextView).highlightColor =
                        resources.getColor(R.color.transparent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the link color and underline, and the next line turns the
                    // underline off again.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, agreementIndex, agreementIndex + userAgreementText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            //隐私政策
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.start(requireContext(), resources.getString(R.string.privacy_policy), "https://h5.company.example/policy/app/privacy_policy.html")
                    (widget as TextView).highlightColor =
                        resources.getColor(R.color.transparent)
                }

                // Unlike the first span this skips super, so no link color is set here; the
                // ForegroundColorSpan below supplies the color for both ranges.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, privacyIndex, privacyIndex + privacyPolicyText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            // Both link ranges get the same color_FFAF07 foreground. For example, if the agreement
            // text starts at index 10 and is 4 chars long, the span covers 10 to 14.
            style.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_FFAF07)),
                agreementIndex,
                agreementIndex + userAgreementText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            style.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_FFAF07)),
                privacyIndex,
                privacyIndex + privacyPolicyText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // Without LinkMovementMethod the TextView would not deliver touches to the
            // ClickableSpans, and the links would not respond.
            binding.privacyDesc.movementMethod = LinkMovementMethod.getInstance()
            binding.privacyDesc.text = style

            // clicks within 300 ms of the previous one are ignored
            val agreeView = binding.privacyAgree
            agreeView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Worked example: with a last click at 1000 ms, a tap at 1200 ms gives 200, which
                // is not over 300, so it is ignored; a tap at 1400 ms passes. Views that implement
                // Checkable skip this check.
                if (currentTimeMillis - agreeView.lastClickTime > 300L || agreeView is Checkable) {
                    agreeView.lastClickTime = currentTimeMillis
                    // The dialog is dismissed before the callback runs, so the callback runs with
                    // the dialog already closing.
                    dismiss()
                    agreeCallback?.invoke()
                }
            }
            val refuseView = binding.privacyRefused
            refuseView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Uses the same 300 ms rule as the agree button, with its own lastClickTime kept
                // on the refuse view.
                if (currentTimeMillis - refuseView.lastClickTime > 300L || refuseView is Checkable) {
                    refuseView.lastClickTime = currentTimeMillis
                    dismiss()
                    refuseCallback?.invoke()
                }
            }
        }
    }

}
