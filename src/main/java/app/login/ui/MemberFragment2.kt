/*
 * Shows a membership purchase screen with a pay-channel toggle, a plan list for the chosen
 * channel, an agreement checkbox and a purchase button above tappable agreement text. Plan and Sku
 * pairs come from viewModel.memberDetails through callbackHolder into detailsCollected. That
 * method picks a default channel and calls refreshDetails, which filters plans to the channel,
 * selects the first one, matches its Sku and refreshes the agreement text, the tips and the list.
 * The click handlers, the adapter listener and startPay all share the channel, plan and Sku
 * selection fields. Payment starts only through handleAgreeClick, after a WeChat-install check for
 * channel 0, a login if needed, and either the checkbox or the rule dialog.
 */
package app.login.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileDetailBinding
import app.click.Analytics
import app.click.AnalyticsUtils
import app.ipcheck.IpBlackAreaChecker
import app.member.AgreeButtonEvent
import app.prefs.AppPrefs
import app.scope.CommonUtils
import app.util2.AppUtils2
import app.util2.lastClickTime
import app.util2.showToast
import app.ui.base.OnItemClickListener
import alipay.sign.PayPreferences
import route.FragmentAnnotation
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.MemberDetailBean
import com.pelvivel.app.cylador.data.bean.ext.getSubscribePrice
import com.pelvivel.app.cylador.ui.webview.WebViewActivity
import app.member2.MemberRuleDialog
import app.flags.FeatureFlags
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import mapping.PairMaps
import billing.Sku
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.adapter.MemberAdapter
import viewmodel.CallbackHolder
import viewmodel.EmptyCollector
import viewmodel.ErrorCollector
import viewmodel.LiveDataObserver
import app.viewmodel.StartCollector
import app.viewmodel.StateCollector

@FragmentAnnotation
class MemberFragment2 : LoginFragment() {
    /**
     * Set in onCreateView; onViewCreated runs initView and onFirstResume only afterwards, so every
     * handler can read it.
     */
    internal lateinit var binding: ProfileDetailBinding

    /**
     * Filters the plans: 0 comes from the WeChat button and 1 from Alipay, while 5 or 7 come from
     * the feature-flag fallbacks in detailsCollected. If detailsCollected matches none of these,
     * the previous value stays.
     */
    private var selectedChannel = DEFAULT_CHANNEL
    /**
     * Subset of allDetails for selectedChannel and the list handed to the adapter, so adapter
     * positions index into it. It holds the same objects, so isSelect changes show in both lists.
     */
    internal var channelDetails: List<MemberDetailBean>? = null
    /**
     * allDetails and products are mapped from one pair list, so index i of each belongs together.
     */
    private var allDetails: List<MemberDetailBean>? = null
    internal var products: List<Sku>? = null
    /**
     * selectedProduct is the Sku whose vipType and channel equal selectedMember's, or null when no
     * plan or no Sku matches. With null, the purchase button posts to memberLive instead of
     * paying.
     */
    internal var selectedMember: MemberDetailBean? = null
    internal var selectedProduct: Sku? = null

    private val adapter by lazy {
        MemberAdapter().apply {
            listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    val items = channelDetails
                    // Same selection as MemberFragment, but here the refreshes run only when
                    // channelDetails is non-null.
                    if (items != null) {
                        // Clears every flag first so only the tapped item stays selected in the
                        // channel list.
                        items.forEach { it.isSelect = false }
                        items[position].isSelect = true
                        selectedMember = items[position]
                        // Example: tapping a plan with vipType 2 on channel 1 picks the first Sku
                        // with vipType 2 and channel 1. If none exists, selectedProduct becomes
                        // null and updateAgreementText returns early, leaving the old text.
                        selectedProduct = products?.firstOrNull {
                            val sel = selectedMember
                            sel != null && it.vipType == sel.vipType && it.channel == sel.channel
                        }
                        updateAgreementText()
                        updateTipsVisibility()
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Runs a value from 1 to 0.9 and back, 750 ms per leg, without end, passing each frame to
     * CompareAnimationListener with this fragment. It is started in initView, paused and resumed
     * with the fragment, and cancelled in onDestroy.
     */
    private val animator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f).apply {
            duration = 750L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(CompareAnimationListener(this@MemberFragment2))
        }
    }

    override fun onFirstResume() {
        val memberDetailsSource = viewModel.memberDetails
        val callbackHolder = CallbackHolder<List<Pair<MemberDetailBean, Sku>>>()

        // The scope is cancelled when the view lifecycle is destroyed, so coroutines still pending
        // after that never touch the binding.
        val scope = CommonUtils.createMainScope()
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                scope.cancel()
            }
        })

        // Set up member details collection
        scope.launch {
            // Registers detailsCollected as the success handler kept in callbackHolder.
            callbackHolder.onSuccess { detail ->
                detailsCollected(detail)
            }
        }

        memberDetailsSource.observe(viewLifecycleOwner, LiveDataObserver { value ->
            scope.launch {
                // The callback is read only when the coroutine runs; if none is registered by
                // then, the value is dropped.
                callbackHolder.callback?.invoke(value)
            }
        })
        // The start, finish, error and empty streams each feed their own collector, all sharing
        // this scope and holder.
        memberDetailsSource.startLive.observe(viewLifecycleOwner, LiveDataObserver(StartCollector(scope, callbackHolder)))
        memberDetailsSource.finishLive.observe(viewLifecycleOwner, LiveDataObserver(StateCollector(scope, callbackHolder)))
        memberDetailsSource.errorLive.observe(viewLifecycleOwner, LiveDataObserver(ErrorCollector(scope, callbackHolder)))
        memberDetailsSource.emptyLive.observe(viewLifecycleOwner, LiveDataObserver(EmptyCollector(scope, callbackHolder)))

        // Keeps the agreement checkbox in step with the view model's agree state.
        viewModel.getAgreeState().observe(viewLifecycleOwner) { isSelect ->
            binding.image.isSelected = isSelect
        }
    }

    private fun detailsCollected(detail: List<Pair<MemberDetailBean, Sku>>) {
        allDetails = detail.map { it.first }
        products = detail.map { it.second }

        val products = products

        // Channel 1 is Alipay and channel 0 is WeChat; a channel's button is shown only if some
        // Sku uses it.
        val hasAlipay = products?.any { it.channel == 1 } ?: false
        val hasWechat = products?.any { it.channel == 0 } ?: false
        val isEnterprise = FeatureFlags.isType5Enabled()
        val  isLocalTrialEnable = FeatureFlags.isVendorSkuEnabled()

        binding.apply {
            rbAlipay.isVisible = hasAlipay
            rbWechatPay.isVisible = hasWechat

            // Priority is Alipay, then WeChat, then flag 5, then flag 7. For Skus on channels [0,
            // 0, 1], both buttons show and Alipay is selected with channel 1.
            if (hasAlipay) {
                rbAlipay.isSelected = true
                rbWechatPay.isSelected = false
                selectedChannel = 1
            } else if (hasWechat) {
                rbAlipay.isSelected = false
                rbWechatPay.isSelected = true
                selectedChannel = 0
            }else if(isEnterprise){
                selectedChannel = 5
            }else if(isLocalTrialEnable){
                selectedChannel = 7
            }
        }

        refreshDetails()
    }

    private fun refreshDetails() {
        // Does nothing until the first data delivery has filled allDetails.
        val allDetails = allDetails ?: return

        // 清除所有选中状态
        allDetails.forEach { it.isSelect = false }

        // Clears flags on all plans, not just the channel, so switching channels never leaves a
        // stale selection.
        channelDetails = allDetails.filter { it.channel == selectedChannel }

        // The first plan of the channel becomes the default. An empty channel leaves
        // selectedMember, and so selectedProduct, null.
        selectedMember = channelDetails?.firstOrNull()?.apply { this.isSelect = true }

        selectedProduct = products?.firstOrNull {
            it.vipType == selectedMember?.vipType && it.channel == selectedMember?.channel
        }

        updateAgreementText()
        updateTipsVisibility() // 更新提示文本的可见性

        // 使用 adapter.replaceItems 替换数据
        adapter.replaceItems(channelDetails ?: emptyList())
        adapter.notifyDataSetChanged()
    }

    override fun initView() {
        binding.apply {
            recyclerView.adapter = adapter

            // 300ms 内的重复点击不处理
            rbWechatPay.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // Taps within 300 ms of the last accepted one are ignored, except when the view
                // implements Checkable.
                if (currentTimeMillis - rbWechatPay.lastClickTime > 300L || rbWechatPay is Checkable) {
                    rbWechatPay.lastClickTime = currentTimeMillis
                    rbWechatPay.isSelected = true
                    rbAlipay.isSelected = false
                    selectedChannel = 0
                    refreshDetails()
                }
            }

            rbAlipay.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - rbAlipay.lastClickTime > 300L || rbAlipay is Checkable) {
                    rbAlipay.lastClickTime = currentTimeMillis
                    rbWechatPay.isSelected = false
                    rbAlipay.isSelected = true
                    selectedChannel = 1
                    refreshDetails()
                }
            }

            titleText.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - titleText.lastClickTime > 300L || titleText is Checkable) {
                    titleText.lastClickTime = currentTimeMillis
                    viewModel.trackFuncClick()
                    // Without a matched Sku no payment starts; the current time is posted to
                    // memberLive instead.
                    if (selectedProduct == null) {
                        viewModel.memberLive.postValue(System.currentTimeMillis())
                    } else {
                        val channel = selectedChannel
                        // WeChat pay needs the WeChat app, so a toast is shown and the tap ends
                        // here.
                        if (channel == 0 && !CylaDorApp.getWxApi().isWXAppInstalled) {
                            context?.let { showToast(it, R.string.wechat_not_find_tip) }
                            return@setOnClickListener
                        }
                        if (PayPreferences.isLogin) {
                            handleAgreeClick(this@MemberFragment2)
                        } else {
                            // After login the checkbox is ticked first, so handleAgreeClick goes
                            // straight to startPay.
                            startLogin {
                                image.isSelected = true
                                handleAgreeClick(this@MemberFragment2)
                            }
                        }
                    }
                }
            }

            image.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - image.lastClickTime > 300L || image is Checkable) {
                    image.lastClickTime = currentTimeMillis
                    // Toggles the agreement checkbox that handleAgreeClick reads.
                    image.isSelected = !image.isSelected
                }
            }
        }

        // Returns early unless a product is already selected, because fields outlive a recreated
        // view.
        updateAgreementText()
        animator.start()
    }

    internal fun startPay() {
        // Silently does nothing with no selected Sku or when detached from an activity.
        val product = selectedProduct ?: return
        val activity = activity ?: return
        viewModel.pay(activity, product)
    }

    internal fun updateAgreementText() {
        // With no selected Sku the previous text stays unchanged.
        val product = selectedProduct ?: return
        binding.infoText.apply {
            val builder = SpannableStringBuilder()

            // The text reads: agree prefix, first link, "and", second link, plus a renewal
            // sentence when agreementType is 2.
            builder.append(getString(R.string.member_agree))

            val type = product.agreementType

            // Each Triple holds the page title, the URL and the link text. Type 1 links the
            // privacy policy and then the member rules; any other type links the member rules and
            // then the renewal rules.
            val attach: Triple<String, String, String> = if (type == 1) {
                Triple(
                    getString(R.string.privacy_policy),
                    PRIVACY_POLICY_URL,
                    getString(R.string.privacy_policy_text)
                )
            } else {
                Triple(
                    getString(R.string.member_ruler_title),
                    MEMBER_RULER_URL,
                    getString(R.string.member_ruler)
                )
            }

            val ruler: Triple<String, String, String> = if (type == 1) {
                Triple(
                    getString(R.string.member_ruler_title),
                    MEMBER_RULER_URL,
                    getString(R.string.member_ruler)
                )
            } else {
                Triple(
                    getString(R.string.member_renewal_ruler_title_1),
                    MEMBER_RULER_URL_1,
                    getString(R.string.member_renewal_ruler_1)
                )
            }

            // The span covers exactly the just-appended link text, from start to the current
            // length.
            var start = builder.length
            builder.append(attach.third)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the page only while attached, then makes the tap highlight
                    // transparent.
                    activity?.let {
                        WebViewActivity.start(it, attach.first, attach.second)
                        (widget as TextView).highlightColor =
                            this@MemberFragment2.resources.getColor(R.color.transparent)
                    }
                }

                // Link text is drawn without underline in a fixed color.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#CCA66F")
                }
            }, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            builder.append(getString(R.string.member_and))

            start = builder.length
            builder.append(ruler.third)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity?.let {
                        WebViewActivity.start(it, ruler.first, ruler.second)
                        (widget as TextView).highlightColor =
                            this@MemberFragment2.resources.getColor(R.color.transparent)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = Color.parseColor("#CCA66F")
                }
            }, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Type 2 uses sp_12, and drops to sp_10 when a renewal sentence is added.
            if (type == 2) {
                binding.infoText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@MemberFragment2.resources.getDimensionPixelOffset(R.dimen.sp_12).toFloat()
                )
                // The period word follows vipType: 0 year, 1 quarter, 2 month, 5 week. Any other
                // vipType adds no renewal sentence.
                val suffix = when (product.vipType) {
                    0 -> "年"
                    1 -> "季度"
                    2 -> "月"
                    5 -> "周"
                    else -> ""
                }
                if (suffix.isNotEmpty()) {
                    binding.infoText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        this@MemberFragment2.resources.getDimensionPixelOffset(R.dimen.sp_10).toFloat()
                    )
                    builder.append("，确认购买付款后您将享受所有VIP功能服务，")

                    // The price part is greyed when the renew-hint flag is on and cachedResult is
                    // true or null; false leaves it in the default color.
                    if (FeatureFlags.isRenewHintEnabled() && IpBlackAreaChecker.cachedResult!=false)
                    {

                        val color = AppUtils2.getColorValue(R.color.color_888888)
                        val colorSpan = ForegroundColorSpan(color)

                        // 记录作用范围起点
                        val start = builder.length

                        // 拼接需要变灰的文本
                        builder.append("到期自动续费${CommonUtils.formatCents(product.getSubscribePrice())}元/$suffix")

                        // 给指定范围设置灰色
                        builder.setSpan(colorSpan, start, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    }else{
                    // Same price text as the greyed branch, but without a color span.
                    builder.append("到期自动续费${CommonUtils.formatCents(product.getSubscribePrice())}元/$suffix")
                    }

                    // 再拼接其他文字
                    builder.append("，可随时取消")
                }
            }

            // The movement method set after this is what lets the ClickableSpans receive taps.
            text = SpannedString(builder)
        }
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and binds it here; listeners are attached later in initView.
        val root = inflater.inflate(R.layout.fragment_member_normal_2, container, false)

        binding = ProfileDetailBinding.bind(root)

        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the endless animation when the fragment is destroyed.
        animator.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Paused with the fragment and resumed in onResume, so it only runs while visible.
        animator.pause()
    }

    override fun onResume() {
        super.onResume()
        animator.resume()

        // Re-checks the tips whenever the fragment returns to the front.
        updateTipsVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // initView runs first, so the adapter and listeners are in place before any data arrives.
        onFirstResume()
    }

    internal fun updateTipsVisibility() {
        // Nothing happens before the first refreshDetails has built channelDetails.
        val channelDetails = channelDetails ?: return
        val selectedStrategy = channelDetails.find { it.isSelect }

        // The tips show only when the selected plan has vipType 4; no selection hides them.
        if (selectedStrategy?.vipType == 4) {
            binding.tvTips.visibility = View.VISIBLE
        } else {
            binding.tvTips.visibility = View.GONE
        }
    }

    /**
     * Delivered on the main thread. The binding guard covers events arriving before onCreateView,
     * and a ticked checkbox is never cleared here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAgreeButton(event: AgreeButtonEvent) {

        if (!::binding.isInitialized) return
        if (!binding.image.isSelected) {
            binding.image.isSelected = AppPrefs.agreeButton
        }
    }

    companion object {

        /**
         * Initial value of selectedChannel, the WeChat channel.
         */
        private const val DEFAULT_CHANNEL = 0

        private const val PRIVACY_POLICY_URL = "https://h5.example/policy/privacy_policy.html"
        private const val MEMBER_RULER_URL = "https://static.example/vip/vip-service.html"
        private const val MEMBER_RULER_URL_1 = "https://static.example/vip/vip-subscription.html"

        /**
         * Takes the fragment as an argument, so both the direct tap and the post-login callback
         * share one path.
         */
        private fun handleAgreeClick(fragment: MemberFragment2) {
            if (fragment.binding.image.isSelected) {
                fragment.startPay()
            } else {
                // The unchecked-rule event is tracked only when AnalyticsUtils allows events for
                // the configured app key.
                val properties = PairMaps.singletonMap("vip_rule_uncheck", "key", "value", "click")
                if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                    Analytics.track("vip_rule_uncheck", properties, false)
                }
                // Confirming the rule dialog starts payment without ticking the checkbox.
                MemberRuleDialog().apply {
                    onRuleConfirmed = {
                        fragment.startPay()
                    }
                    // Each show uses the current time as its tag, so repeated shows get distinct
                    // tags.
                    show(fragment.childFragmentManager, System.currentTimeMillis().toString())
                }
            }
        }
    }

}
