/*
 * Shows the membership purchase screen: a list of plans filtered by payment channel, channel
 * toggles, an agreement checkbox with linked rule text, and a pulsing purchase button. Plan/Sku
 * pairs arrive through the view model's LiveData and are unzipped into parallel lists, then
 * refreshSelection filters them by selectedChannel and picks the first plan and its matching Sku.
 * Every selection change, whether from a channel toggle, a list click or a data load, recomputes
 * the agreement text and the tips visibility. Purchase runs through a WeChat install check, a
 * login check and the agreement check before handlePayClick calls viewModel.pay.
 */
package app.login.ui

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import alipay.sign.PayManager
import alipay.sign.PayPreferences
import app.adapter.MemberAdapter
import route.FragmentAnnotation
import app.binding.ListDetailBinding
import app.binding.MemberItemBinding
import app.click.Analytics
import app.click.AnalyticsUtils
import app.flags.FeatureFlags
import app.ipcheck.IpBlackAreaChecker
import app.member.AgreeButtonEvent
import app.member2.MemberRuleDialog
import billing.Sku
import app.prefs.AppPrefs
import app.scope.CommonUtils
import app.ui.base.BaseBindingAdapter
import app.ui.base.OnItemClickListener
import app.util2.AppUtils2
import app.util2.showToast
import app.util2.singleClick
import viewmodel.CallbackHolder
import viewmodel.EmptyCollector
import viewmodel.ErrorCollector
import viewmodel.LiveDataObserver
import app.viewmodel.StartCollector
import app.viewmodel.StateCollector
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.MemberDetailBean
import com.pelvivel.app.cylador.data.bean.ext.getSubscribePrice
import com.pelvivel.app.cylador.ui.webview.WebViewActivity
import kotlinx.coroutines.launch
import mapping.PairMaps
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentAnnotation
class MemberFragment : LoginFragment() {
    /**
     * Assigned in onCreateView, so initView and onFirstResume must run after it; updateAgreeButton
     * checks isInitialized because EventBus events can arrive before that.
     */
    internal lateinit var binding: ListDetailBinding
    /**
     * The subset of allDetails whose channel equals selectedChannel; it is the adapter's item
     * list, so list positions index into it.
     */
    internal var channelDetails: List<MemberDetailBean>? = null
    private var allDetails: List<MemberDetailBean>? = null
    /**
     * Parallel to allDetails: both come from the same pair list, but lookups match a plan by
     * vipType and channel, not by index.
     */
    internal var products: List<Sku>? = null
    internal var selectedDetail: MemberDetailBean? = null
    /**
     * The Sku whose vipType and channel equal selectedDetail's, or null when none match; a null
     * here makes the purchase button post to memberLive instead of paying.
     */
    internal var selectedProduct: Sku? = null

    /**
     * Lazy, so it is built on first use in initView. It scales between 1 and 0.9 over 750 ms and
     * reverses forever; the lifecycle methods below pause, resume and cancel it.
     */
    private val pulseAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.9f).run {
            duration = 750
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener(MultiAnimationListener(this@MemberFragment))
            this
        }
    }

    /**
     * Starts at 1 and is only changed by the channel toggles or the load handler; refreshSelection
     * filters on whatever value it holds.
     */
    private var selectedChannel = 1

    private val adapter: BaseBindingAdapter<MemberItemBinding, MemberDetailBean> by lazy {
        MemberAdapter().apply {
            listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    // Assumes position is a valid index into channelDetails, which holds because
                    // the adapter was given that same list in refreshSelection.
                    val items = channelDetails
                    if (items != null) {
                        // Clearing every flag first keeps exactly one item marked selected before
                        // the full redraw below.
                        items.forEach { it.isSelect = false }
                        items[position].isSelect = true
                        selectedDetail = items[position]
                        selectedProduct = products?.firstOrNull {
                            val sel = selectedDetail
                            sel != null && it.vipType == sel.vipType && it.channel == sel.channel
                        }
                    }
                    // These run even when channelDetails is null, in which case they leave the
                    // views as they are.
                    updateAgreementText()
                    updateTipsVisibility()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Despite the name, it runs once from onViewCreated. The success handler is registered on the
     * ticket before any observer can dispatch into it.
     */
    override fun onFirstResume() {
        val ticket = CallbackHolder<List<Pair<MemberDetailBean, Sku>>>()
        val uiScope = CommonUtils.createMainScope()
        val liveData = viewModel.memberDetails

        uiScope.launch {
            ticket.onSuccess { detail ->
                allDetails = detail.map { it.first }
                // Example: pairs (A, s1) and (B, s2) become allDetails [A, B] and products [s1,
                // s2].
                products = detail.map { it.second }
                binding.apply {
                    // Channel 1 is Alipay, channel 0 is WeChat Pay
                    val alipay = products?.any { it.channel == 1 } == true
                    val wechat = products?.any { it.channel == 0 } == true
                    rbAlipay.isVisible = alipay
                    rbWechatPay.isVisible = wechat
                    // Alipay takes priority over WeChat. If neither exists and neither flag is on,
                    // selectedChannel keeps its previous value, so refreshSelection may produce an
                    // empty list.
                    when {
                        alipay -> {
                            rbAlipay.isSelected = true
                            rbWechatPay.isSelected = false
                            selectedChannel = 1
                        }

                        wechat -> {
                            rbAlipay.isSelected = false
                            rbWechatPay.isSelected = true
                            selectedChannel = 0
                        }

                        FeatureFlags.isType5Enabled() -> {
                            selectedChannel = 5
                        }

                        FeatureFlags.isVendorSkuEnabled() -> {
                            selectedChannel = 7
                        }
                    }
                    refreshSelection()
                }
            }
        }

        // Each LiveData value is forwarded to the ticket, which runs the onSuccess block above on
        // the main scope.
        liveData.observe(viewLifecycleOwner, LiveDataObserver { value ->
            uiScope.launch { ticket.dispatchSuccess(value) }
        })
        // The start, finish, error and empty states go to their own collectors, all sharing the
        // same ticket and scope.
        liveData.startLive.observe(viewLifecycleOwner, LiveDataObserver(StartCollector(uiScope, ticket)))
        liveData.finishLive.observe(viewLifecycleOwner, LiveDataObserver(StateCollector(uiScope, ticket)))
        liveData.errorLive.observe(viewLifecycleOwner, LiveDataObserver(ErrorCollector(uiScope, ticket)))
        liveData.emptyLive.observe(viewLifecycleOwner, LiveDataObserver(EmptyCollector(uiScope, ticket)))
        // Keeps the agreement checkbox in sync with the view model's stored agreement state.
        viewModel.getAgreeState().observe(viewLifecycleOwner) { isSelect ->
            binding.ivUserSelect.isSelected = isSelect
        }
    }

    override fun initView() {
        // The first access here builds the lazy adapter and its click listener.
        binding.rvVip.adapter = adapter
        binding.rbWechatPay.singleClick {
            binding.rbWechatPay.isSelected = true
            binding.rbAlipay.isSelected = false
            selectedChannel = 0
            refreshSelection()
        }
        binding.rbAlipay.singleClick {
            binding.rbWechatPay.isSelected = false
            binding.rbAlipay.isSelected = true
            selectedChannel = 1
            refreshSelection()
        }
        pulseAnimator.start()

        binding.renewNow.singleClick {
            viewModel.trackFuncClick()
            val sku = selectedProduct
            if (sku == null) {
                // The current timestamp makes each post a distinct value, so observers of
                // memberLive fire on every tap.
                viewModel.memberLive.postValue(System.currentTimeMillis())
            } else {
                // Only channel 0 needs the WeChat app; other channels skip this check.
                if (sku.channel == 0) {
                    if (!CylaDorApp.wxApi.isWXAppInstalled) {
                        context?.showToast(R.string.wechat_not_find_tip)
                        return@singleClick
                    }
                }
                val user = PayManager.userInfoFlow.value
                // A cached user from the flow decides by its token alone; the preference flag is
                // consulted only when the flow holds no user.
                val isLoggedIn = if (user != null) {
                    !user.token.isNullOrBlank()
                } else {
                    PayPreferences.isLogin
                }
                if (!isLoggedIn) {
                    // A successful login is treated as consent: the checkbox is ticked, so
                    // handlePayClick goes straight to purchase.
                    startLogin {
                        binding.ivUserSelect.isSelected = true
                        handlePayClick(this@MemberFragment)
                    }
                    return@singleClick
                }
                handlePayClick(this@MemberFragment)
            }
        }
        // Has no effect until a product is selected, because updateAgreementText returns early
        // while selectedProduct is null.
        updateAgreementText()
        binding.ivUserSelect.singleClick {
            binding.ivUserSelect.isSelected = !binding.ivUserSelect.isSelected
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ListDetailBinding.inflate(inflater, container, false).also {
            this@MemberFragment.binding = it
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        pulseAnimator.cancel()
    }

    override fun onPause() {
        super.onPause()
        pulseAnimator.pause()
    }

    override fun onResume() {
        super.onResume()
        pulseAnimator.resume()
        updateTipsVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        onFirstResume()
    }

    /**
     * Does nothing until data has loaded. Flags are cleared across all channels, so a plan
     * selected under another channel does not stay marked. Example: channels [1, 1, 0] with
     * selectedChannel 0 give a one-item list, and that item becomes selected.
     */
    private fun refreshSelection() {
        allDetails?.let { all ->
            all.forEach { it.isSelect = false }
            channelDetails = all.filter { it.channel == selectedChannel }
            selectedDetail = channelDetails!!.firstOrNull()?.also { it.isSelect = true }
            selectedProduct = products?.firstOrNull {
                selectedDetail?.let { selected ->
                    it.vipType == selected.vipType && it.channel == selected.channel
                } == true
            }
            updateAgreementText()
            updateTipsVisibility()
            // The adapter receives the same list instance, so flags changed later on
            // channelDetails show up after a notify.
            adapter.replaceItems(channelDetails!!)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds "prefix + link1 + and + link2" and, for subscriptions, appends a renewal notice. It
     * returns early with no product, leaving the old text in place.
     */
    internal fun updateAgreementText() {
        selectedProduct?.let { product ->
            binding.tvVipRule.run {
                val prefix = getString(R.string.member_agree)
                // payType 1 links privacy policy then service rules; any other payType links
                // service rules then renewal rules.
                val subTriple1 = if (product.payType == 1) {
                    Triple(
                        getString(R.string.privacy_policy),
                        "https://policy.example/privacy_policy.html",
                        getString(R.string.privacy_policy_text)
                    )
                } else {
                    Triple(
                        getString(R.string.member_ruler_title),
                        "https://static.example/vip/vip-service.html",
                        getString(R.string.member_ruler)
                    )
                }
                val subTriple2 = if (product.payType == 1) {
                    Triple(
                        getString(R.string.member_ruler_title),
                        "https://static.example/vip/vip-service.html",
                        getString(R.string.member_ruler)
                    )
                } else {
                    Triple(
                        getString(R.string.member_renewal_ruler_title_1),
                        "https://static.example/vip/vip-subscribe.html",
                        getString(R.string.member_renewal_ruler_1)
                    )
                }

                val spannableString = SpannableStringBuilder().apply {
                    append(prefix)
                    // Each span covers exactly the text appended since start was recorded.
                    var start = length
                    append(subTriple1.third)
                    val privacySpan = object : ClickableSpan() {
                        override fun onClick(v: View) {
                            activity?.let {
                                WebViewActivity.start(
                                    it,
                                    subTriple1.first,
                                    subTriple1.second
                                )
                                (v as TextView).highlightColor =
                                    this@MemberFragment.resources.getColor(R.color.transparent)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            ds.color = Color.parseColor("#CCA66F")
                        }
                    }
                    setSpan(privacySpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(getString(R.string.member_and))
                    start = this.length
                    append(subTriple2.third)
                    val annualSpan = object : ClickableSpan() {
                        override fun onClick(v: View) {
                            activity?.let {
                                WebViewActivity.start(
                                    it,
                                    subTriple2.first,
                                    subTriple2.second
                                )
                                (v as TextView).highlightColor =
                                    this@MemberFragment.resources.getColor(R.color.transparent)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            ds.color = Color.parseColor("#CCA66F")
                        }
                    }
                    setSpan(annualSpan, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // Only payType 2 changes the text size: sp_12, then sp_10 when a period unit
                    // is found. For vipType values outside 0, 1, 2 and 5 the unit is empty, so the
                    // text keeps sp_12 and gets no renewal sentence.
                    if (product.payType == 2) {
                        binding.tvVipRule.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            this@MemberFragment.resources.getDimensionPixelOffset(R.dimen.sp_12).toFloat()
                        )
                        val periodUnit = when (product.vipType) {
                            0 -> "年"
                            1 -> "季度"
                            2 -> "月"
                            5 -> "周"
                            else -> ""
                        }
                        if (periodUnit.isNotEmpty()) {
                            binding.tvVipRule.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                this@MemberFragment.resources.getDimensionPixelOffset(R.dimen.sp_10).toFloat()
                            )
                            append("，确认购买付款后您将享受所有VIP功能服务，")
                            // cachedResult is compared with false, so a null result counts as
                            // passing and the renewal price is still greyed.
                            if (FeatureFlags.isRenewHintEnabled() && IpBlackAreaChecker.cachedResult != false) {
                                val start = this.length
                                append(
                                    "到期自动续费${CommonUtils.formatCents(product.getSubscribePrice())}元/${periodUnit}"
                                )
                                setSpan(
                                    ForegroundColorSpan(AppUtils2.getColorValue(R.color.color_888888)),
                                    start,
                                    this.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                            } else {
                                append("到期自动续费${CommonUtils.formatCents(product.getSubscribePrice())}元/${periodUnit}")
                            }
                            append("，可随时取消")
                        }
                    }
                }
                // An immutable copy is set. LinkMovementMethod is needed for the ClickableSpans to
                // receive taps.
                text = SpannedString(spannableString)
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    companion object {
        /**
         * Takes the fragment as a parameter so the login callback and the dialog can call back
         * into it.
         */
        fun handlePayClick(fragment: MemberFragment) {
            if (fragment.binding.ivUserSelect.isSelected) {
                fragment.purchaseProduct()
            } else {
                // The analytics event is recorded only when AnalyticsUtils allows it, but the
                // dialog is shown either way.
                val params = PairMaps.singletonMap("vip_rule_uncheck", "key", "value", "click")
                if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                    Analytics.track("vip_rule_uncheck", params, false)
                }
                // Confirming the dialog ticks the checkbox and continues the purchase. The
                // timestamp tag gives each shown dialog a unique tag.
                MemberRuleDialog().also { dialog ->
                    dialog.onRuleConfirmed = {
                        fragment.binding.ivUserSelect.isSelected = true
                        fragment.purchaseProduct()
                    }
                }.show(
                    fragment.childFragmentManager,
                    System.currentTimeMillis().toString()
                )

            }
        }
    }

    /**
     * Does nothing when no product is selected or the fragment is detached from its activity.
     */
    internal fun purchaseProduct() {
        selectedProduct?.let { product ->
            activity?.let { activity ->
                viewModel.pay(activity, product)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateAgreeButton(event: AgreeButtonEvent) {
        if (::binding.isInitialized) {
            // Can only turn the checkbox on; a box the user already ticked is never cleared by
            // this event.
            if (!binding.ivUserSelect.isSelected) {
                binding.ivUserSelect.isSelected = AppPrefs.agreeButton
            }
        }
    }

    /**
     * The tips view is shown only when the selected plan is the first item in the channel list.
     * With no selection, indexOf is skipped, position is -1 and the tips are hidden. The view is
     * left unchanged while channelDetails is null.
     */
    internal fun updateTipsVisibility() {
        channelDetails?.let { list ->
            val position = selectedDetail?.let { detail ->
                list.indexOf(detail)
            } ?: -1
            binding.tvTips.isVisible = position == 0
        }
    }
}
