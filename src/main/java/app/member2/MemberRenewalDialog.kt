/*
 * Shows a dialog that sends the account and password to MemberViewModel.checkMember, but only once
 * the agreement toggle is selected. The view model's checkoutEvents stream drives the rest: a
 * progress dialog between start and finish, a result toast, and closing the dialog. Below the
 * form, a line of text is built with two tappable spans that open the user agreement and privacy
 * policy pages in WebViewActivity. The optional onDismiss callback is read only on success.
 */
package app.member2

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.binding.SearchBarBinding
import app.member.MemberViewModel
import app.ui.base.BaseDialogFragment2
import app.util2.singleClick
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.webview.WebViewActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import viewmodel.observeState

class MemberRenewalDialog : BaseDialogFragment2() {

    /**
     * Set in onCreateView; lateinit throws if read before that.
     */
    private lateinit var binding: SearchBarBinding

    private val viewModel by viewModels<MemberViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = SearchBarBinding.inflate(inflater, container, false)
        binding = inflate

        return inflate.root
    }

    /**
     * Closing is left to ivClose, tvCancel and the checkout outcome handlers.
     */
    override fun isDismissibleByUser(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.singleClick {
            this.dismiss()
        }

        binding.tvCancel.singleClick {
            this.dismiss()
        }

        binding.tvConfirm.singleClick {
            // The toggle's selected state is the acceptance flag; while it is unselected, only a
            // tip toast is shown and no request is sent.
            if (!binding.ivUserSelect.isSelected) {
                activity?.run { showToast(getString(R.string.renew_member_tip)) }
                return@singleClick
            }
            viewModel.checkMember(binding.tvAccount.text.toString(), binding.tvPwd.text.toString())
        }

        // Bound to viewLifecycleOwner so the handlers stop when the dialog's view is destroyed;
        // onStart shows the progress dialog and onFinish dismisses it.
        viewModel.checkoutEvents.observeState(viewLifecycleOwner) {
            onStart {
                ProgressDialogFragment.ProgressDialogManager.showProgress(childFragmentManager)
            }
            onSuccess {
                activity?.run { showToast(getString(R.string.renew_member_success)) }
                // Runs only here, so closing via the buttons or after an error never calls it.
                onDismiss?.invoke()
                this@MemberRenewalDialog.dismiss()
            }
            onError { reason, errorCode ->
                activity?.run { showToast(getString(R.string.renew_member_fail)) }
                this@MemberRenewalDialog.dismiss()
            }
            onFinish {
                ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
            }
        }
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.member_renew_agree))
        // Offset just after the prefix, so the span covers only the agreement text: a 10-character
        // prefix and a 6-character title give the span range 10 to 16.
        val start = builder.length
        builder.append(getString(R.string.user_agreement_text))
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.let { act ->
                    WebViewActivity.start(act, resources.getString(R.string.user_agreement), "https://html.legal.example/mqpt/user_agreement.html")
                }
                (widget as TextView).highlightColor = resources.getColor(R.color.transparent)

            }

            // Removes the underline and takes tvUserRuler's colour, so the link looks like the
            // surrounding text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = binding.tvUserRuler.currentTextColor
            }
        }, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.append(getString(R.string.member_and))

        // Same offset scheme, placing the second span after the joining text.
        val startP = builder.length
        builder.append(getString(R.string.privacy_policy_text))
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                activity?.let { act ->
                    WebViewActivity.start(act, resources.getString(R.string.privacy_policy), "https://h5.legal.example/policy/mqpt/privacy_policy.html")
                }
                (widget as TextView).highlightColor = resources.getColor(R.color.transparent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = binding.tvUserRuler.currentTextColor
            }
        }, startP, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Stores an immutable copy of the builder with its spans.
        binding.tvUserRuler.text = SpannedString(builder)
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        binding.tvUserRuler.movementMethod = LinkMovementMethod.getInstance()


        // Toggles acceptance of the agreement checkbox
        binding.ivUserSelect.singleClick {
            binding.ivUserSelect.isSelected = !binding.ivUserSelect.isSelected
        }

    }

    /**
     * Called only after a successful renewal, before the dialog dismisses itself.
     */
    var onDismiss:(()->Unit)? = null
}
