package app.member

import analytics.EventReporter
import analytics.UmengEventReporter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import billing.Sku
import app.callback.PayRequest
import app.click.Analytics
import app.click.AnalyticsUtils
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.MemberDetailBean
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.logger
import mapping.PairMaps
import org.json.JSONObject
import alipay.sign.PayManager
import alipay.sign.PaySuccessHandler
import alipay.sign.ProcessorRegistry
import app.cutout.remote.MemberRepository
import app.cutout.remote.UserInfoRepository
import user.isFeatureEnabled
import viewmodel.BaseViewModel
import viewmodel.EventLiveData
import java.util.HashMap

class MemberViewModel : BaseViewModel() {

    private val repository by lazy { MemberRepository() }

    private val service by lazy { UserInfoRepository() }

    val memberDetails: EventLiveData<List<Pair<MemberDetailBean, Sku>>> by lazy { EventLiveData() }

    val checkoutEvents: EventLiveData<Any> by lazy { EventLiveData() }

    private val tab1UnlockedLiveData = MutableLiveData<HashMap<String, Any>>()

    /**
     * 支付结果
     */
    val payResults: EventLiveData<Pair<Sku, Boolean>> by lazy { EventLiveData() }

    val stateLive: MutableLiveData<Any> by lazy { MutableLiveData() }

    private val loadState: MutableLiveData<Any> by lazy { MutableLiveData() }

    val memberLive: MutableLiveData<Any> by lazy { MutableLiveData() }

    val payState: MutableLiveData<Pair<Boolean, ModifyTask?>> by lazy { MutableLiveData() }

    val closeLive: MutableLiveData<Any> by lazy { MutableLiveData() }

    /**
     * Read once on first access; isVip() keeps that value, while pay() rechecks isFeatureEnabled()
     * on every call.
     */
    val vipFlag: Boolean by lazy { isFeatureEnabled() }

    /**
     * Must be set before a payment can fail, since the failure handler reports it.
     */
    lateinit var pageFrom: String

    /**
     * Must be set before trackFuncClick() runs for a non-VIP user.
     */
    lateinit var funcFrom: String

    /**
     * Fixed value sent as member_type in every click and pay-result report.
     */
    val memberType = "left"

    fun pay(activity: FragmentActivity, sku: Sku) {
        val payType = sku.payType
        val accessType: String
        // The same accessType goes to both reporters, so their click events agree.
        if (isFeatureEnabled()) {
            if (AnalyticsUtils.isEnabled(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("hx_vip_pay_btn1", null, false)
            }
            accessType = "continue"
        } else {
            if (AnalyticsUtils.isEnabled(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("hx_vip_pay_btn0", null, false)
            }
            accessType = "open"
        }
        EventReporter.instance.reportJsonEvent(type = "click", json = JSONObject().apply {
            put("access_type", accessType)
            put("member_type", memberType)
            put("pay_type", payType)
            put("page", "vip")
            put("btn", "pay")
        })
        MobclickAgent.onEvent(UmengEventReporter.instance.context, "vip_pay_click",
                hashMapOf("access_type" to accessType,
                        "member_type" to memberType,
                        "pay_type" to payType.toString(),
                        "page" to "vip",
                        "btn" to "pay"))
        // Cleared before each attempt so an earlier outcome is not delivered for this one.
        payResults.clear()
        val manager = PayManager.instance
        // Runs on the main thread inside viewModelScope, so nothing is posted once the ViewModel
        // is cleared.
        val onSuccess: (Sku) -> Unit = { paidSku ->
            viewModelScope.launch(Dispatchers.Main) {
                payResults.postValue(Pair(paidSku, true))
                memberLive.postValue(false)
            }
        }
        // Posts straight away, without viewModelScope, and reports "fail" to both reporters.
        val onFailed: (Sku, Int, String) -> Unit = { failedSku, _, _ ->
            payResults.reset()
            payResults.postValue(Pair(failedSku, false))
            EventReporter.reportPayResult(pageFrom, "", memberType, failedSku.payType, "fail")
            UmengEventReporter.reportPayResult(pageFrom, "", memberType, failedSku.payType, "fail")
            if (AnalyticsUtils.isEnabled(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("hx_vip_pay_fail", null, false)
            }
        }
        logger("pay $sku")
        // Chosen by payType; an unknown type fails at once with code -1 and no loading shown.
        val processor = ProcessorRegistry.processors[payType]
        if (processor == null) {
            logger("not support pay channel ${sku.payType}")
            manager.onPayFailed(activity, sku, -1, manager.context.getString(R.string.pay_sdk_not_support), onFailed)
        } else {
            manager.showLoading(activity)
            processor.pay(PayRequest(activity, sku, null), PaySuccessHandler(activity, onSuccess, sku, onFailed))
        }
    }

    fun isVip(): Boolean = vipFlag

    fun trackFuncClick() {
        if (isVip()) {
            val params = PairMaps.build("xd_d_b", "key", "value", "click")
            if (AnalyticsUtils.isEnabled(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("xd_d_b", params, false)
            }
            EventReporter.reportMemberClick("xd_d_b")
        } else {
            val params = PairMaps.build("t_d_b", "key", "value", "click")
            if (AnalyticsUtils.isEnabled(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("t_d_b", params, false)
            }
            // Only this branch prefixes funcFrom to the reported key.
            EventReporter.reportMemberClick("${funcFrom}_t_d_b")
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
