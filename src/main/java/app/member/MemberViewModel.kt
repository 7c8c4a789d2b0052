/*
 * Holds the member page state: SKU details, payment results, banner load state and membership
 * checks, each exposed as lazily created LiveData. pay reports the click to three analytics sinks,
 * clears payResults, then hands the SKU to the processor registered for its pay type. Success
 * posts a true result on the main dispatcher, and failure posts false and reports it. loadUser and
 * checkMember run their lambdas in viewModelScope, and checkMember routes any failure to
 * checkoutEvents. pageFrom and funcFrom are lateinit and must be set before a failed payment or a
 * non-VIP click is reported, or access throws.
 */
package app.member

import analytics.EventReporter
import analytics.UmengEventReporter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.prefs.AppPrefs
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
import app.ipcheck.Logger
import mapping.PairMaps
import org.json.JSONObject
import alipay.sign.PayManager
import alipay.sign.PaySuccessHandler
import alipay.sign.ProcessorRegistry
import app.cutout.remote.MemberRepository
import app.cutout.remote.UserInfoRepository
import app.util2.AppUtils
import viewmodel.BaseViewModel
import viewmodel.CyladorException
import viewmodel.EventLiveData
import java.util.HashMap

class MemberViewModel : BaseViewModel() {

    /**
     * Not a delegate, so this is a Lazy and callers read repository.value.
     */
    val repository = lazy { MemberRepository() }

    internal val service by lazy { UserInfoRepository() }

    val memberDetails: EventLiveData<List<Pair<MemberDetailBean, Sku>>> by lazy { EventLiveData() }

    val checkoutEvents: EventLiveData<Any> by lazy { EventLiveData() }

    private val tab1UnlockedLiveData = MutableLiveData<HashMap<String, Any>>()

    /**
     * 支付结果
     */
    val payResults: EventLiveData<Pair<Sku, Boolean>> by lazy { EventLiveData() }

    val stateLive: MutableLiveData<Any> by lazy { MutableLiveData() }

    val loadState: MutableLiveData<Pair<Int, Int>> by lazy { MutableLiveData() }

    val memberLive: MutableLiveData<Any> by lazy { MutableLiveData() }

    val payState: MutableLiveData<Pair<Boolean, MemberException?>> by lazy { MutableLiveData() }

    val closeLive: MutableLiveData<Any> by lazy { MutableLiveData() }

    /**
     * Read once on first access, so isVip keeps that value while pay checks
     * AppUtils.isFeatureEnabled afresh on each call.
     */
    val vipFlag: Boolean by lazy { AppUtils.isFeatureEnabled() }

    lateinit var pageFrom: String

    lateinit var funcFrom: String

    /**
     * Sent as member_type in every click and failure report.
     */
    val memberType = "left"

    fun pay(activity: FragmentActivity, sku: Sku) {
        val payType = sku.payType
        val accessType: String
        // Enabled gives access_type "continue" and event hx_vip_pay_btn1, otherwise "open" and
        // hx_vip_pay_btn0.
        if (AppUtils.isFeatureEnabled()) {
            // Tracks only when the event is allowed for this context and appKey, which is null if
            // config is null.
            if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("hx_vip_pay_btn1", null, false)
            }
            accessType = "continue"
        } else {
            if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("hx_vip_pay_btn0", null, false)
            }
            accessType = "open"
        }
        EventReporter.instance.reportJsonEvent("click", JSONObject().apply {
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
        // Cleared before each attempt, and again in onFailed before the false result is posted.
        payResults.clear()
        val manager = PayManager.instance
        // Posts on the main dispatcher inside viewModelScope, so nothing is posted once the
        // ViewModel is cleared.
        val onSuccess: (Sku) -> Unit = { paidSku ->
            viewModelScope.launch(Dispatchers.Main) {
                payResults.postValue(Pair(paidSku, true))
                memberLive.postValue(false)
            }
        }
        // Ignores the code and message and reports "fail" with pageFrom, an empty second field and
        // the SKU's pay type.
        val onFailed: (Sku, Int, String) -> Unit = { failedSku, _, _ ->
            payResults.clear()
            payResults.postValue(Pair(failedSku, false))
            EventReporter.reportPayResult(pageFrom, "", memberType, failedSku.payType, "fail")
            UmengEventReporter.reportPayResult(pageFrom, "", memberType, failedSku.payType, "fail")
            if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("hx_vip_pay_fail", null, false)
            }
        }
        Logger.log("pay $sku")
        // Processors are keyed by pay type. With no match, the failure path runs with code -1 and
        // the not-supported message, and loading is never shown.
        val processor = ProcessorRegistry.processors[payType]
        if (processor == null) {
            Logger.log("not support pay channel ${sku.payType}")
            manager.onPayFailed(activity, sku, -1, manager.context.getString(R.string.pay_sdk_not_support), onFailed)
        } else {
            manager.showLoading(activity)
            // PaySuccessHandler receives both callbacks and the SKU, so it decides which one runs.
            processor.pay(PayRequest(activity, sku, null), PaySuccessHandler(activity, onSuccess, sku, onFailed))
        }
    }

    fun isVip(): Boolean = vipFlag

    /**
     * The stored agreement state (AppPrefs.agreeButton, from the SKU config) for the member
     * pages' agreement tick when they open.
     */
    fun getAgreeState(): LiveData<Boolean> = liveData { emit(AppPrefs.agreeButton) }

    /**
     * Refreshes the user info after a login (see LoadUserLambda).
     */
    fun loadUser() {
        // Runs in viewModelScope, so the refresh stops when the ViewModel is cleared.
        viewModelScope.launch {
            LoadUserLambda(this@MemberViewModel).invoke()
        }
    }

    /**
     * Restores the membership of an old account (see CheckMemberLambda); the outcome is posted to
     * checkoutEvents, a refused audit as its error.
     */
    fun checkMember(userId: String, token: String) {
        // A false result becomes CyladorException with code -1 and the renew_member_fail text.
        launchTryBlock(checkoutEvents) {
            CheckMemberLambda(this@MemberViewModel, userId, token).invoke()
                || throw CyladorException(-1, PayManager.context.getString(R.string.renew_member_fail))
        }
    }

    /**
     * Called as the member banner pager settles on a page; the banner fragments play or pause
     * their videos from it.
     */
    fun updateBannerLoadState(state: Pair<Int, Int>) {
        // Sets the value directly, so this must be called on the main thread.
        loadState.value = state
    }

    fun trackFuncClick() {
        // A VIP reports key "xd_d_b". Otherwise it reports "t_d_b" to Analytics and a
        // funcFrom-prefixed key to EventReporter; for example, funcFrom "cut" gives "cut_t_d_b".
        if (isVip()) {
            val params = PairMaps.singletonMap("xd_d_b", "key", "value", "click")
            if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("xd_d_b", params, false)
            }
            EventReporter.reportMemberClick("xd_d_b")
        } else {
            val params = PairMaps.singletonMap("t_d_b", "key", "value", "click")
            if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("t_d_b", params, false)
            }
            EventReporter.reportMemberClick("${funcFrom}_t_d_b")
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
