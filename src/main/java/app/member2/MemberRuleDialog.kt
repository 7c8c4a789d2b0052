/*
 * Bottom sheet that shows the membership rule text with a tappable link and two debounced buttons.
 * onCreateView inflates the layout and fills the lateinit binding, which onViewCreated then relies
 * on to build the spanned text and attach listeners. The confirm button calls onRuleConfirmed and
 * then dismisses; the close button only dismisses.
 */
package app.member2

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import app.binding.MemberRuleDialogBinding
import app.util2.AppUtils2
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.webview.WebViewActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MemberRuleDialog : BottomSheetDialogFragment() {

    lateinit var binding : MemberRuleDialogBinding

    var onRuleConfirmed: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run here, before the dialog is built, for the custom theme to apply.
        super.onCreate(savedInstanceState)
        // 使用自定义的底部弹窗主题
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 加载布局并绑定视图
        val view = inflater.inflate(R.layout.dialog_member_rule, container, false)
        binding = MemberRuleDialogBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvRule.run {
            //文字设置
            text = SpannedString(SpannableStringBuilder().apply {
                append(AppUtils2.getStringById(R.string.member_rule_pre))
                // start is the prefix length, so the span covers exactly the rule text appended
                // next; for example, a 10-character prefix and a 6-character rule text give the
                // range 10 to 16.
                var start = length
                append(AppUtils2.getStringById(R.string.member_ruler))
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Without an attached activity the tap does nothing. The transparent
                        // highlight is set after opening the page so the tapped text is not left
                        // tinted.
                        activity?.let {
                            WebViewActivity.start(
                                it,
                                AppUtils2.getStringById(R.string.member_ruler_title),
                                "https://res.app-host.example/static/member/vip-service.html",
                            )
                            (widget as TextView).highlightColor =
                                AppUtils2.getColorValue(R.color.transparent)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Drops the default link underline and uses a fixed accent color for the
                        // rule text.
                        ds.isUnderlineText = false
                        ds.color = AppUtils2.getColorValue(R.color.color_FFAF07)
                    }

                }, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            //点击连接
            movementMethod = LinkMovementMethod.getInstance()
        }
        // 300ms 内的重复点击被忽略
        binding.tvReBuy.let { button ->
            button.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Checkable views bypass the interval; lastClickTime moves only on accepted taps,
                // so a burst of taps is timed from the first one.
                if (currentTimeMillis - button.lastClickTime > 300L || button is Checkable) {
                    button.lastClickTime = currentTimeMillis
                    // The callback runs before dismiss and is skipped silently when unset.
                    onRuleConfirmed?.invoke()
                    dismiss()
                }
            }
        }
        binding.ivClose.let { button ->
            button.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - button.lastClickTime > 300L || button is Checkable) {
                    button.lastClickTime = currentTimeMillis
                    dismiss()
                }
            }
        }
    }
}
