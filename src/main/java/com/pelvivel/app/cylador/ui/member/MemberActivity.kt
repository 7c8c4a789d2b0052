/*
 * Shows a membership page: on creation it fires analytics events, builds the tab, banner, close
 * and service views, starts a member-details fetch and wires several LiveData streams. Member
 * details and pay results each have four LiveData (success, start, error, finish) whose values go
 * through forwarders into an unbuffered channel, drained by a collector running in a main scope
 * the activity creates. Those scopes are kept in a list and cancelled in onDestroy. Leaving the
 * page goes through reportAndExit, which always reports a click and calls exitToMain only once
 * initViews has set finishOnExit.
 */
package com.pelvivel.app.cylador.ui.member

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import analytics.EventReporter
import analytics.UmengEventReporter
import route.ActivityAnnotation
import route.FragmentAnnotation
import app.login.ui.MemberBannerFragment
import app.ui.base.BaseActivity
import app.binding.ActivityMemberBinding
import app.click.Analytics
import app.click.AnalyticsUtils
import com.pelvivel.app.cylador.data.bean.MemberBannerBean
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.umeng.analytics.MobclickAgent
import app.scope.CommonUtils
import event.NetStateEvent
import app.imageload.ListUpdateObserver
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.member.MemberScrollListener
import livedata.ErrorEventForwarder
import livedata.FinishEventForwarder
import livedata.StartEventForwarder
import livedata.SuccessEventForwarder
import app.member.BackPressHandler
import app.member.BannerAutoScroll
import app.member.FetchResultLambda
import app.member.FlowTabClickListener
import app.member.ImageOneClickListener
import app.member.MemberBanners
import app.member.MemberDetailsCollector
import app.member.MemberPageChangeListener
import app.member.MemberViewModel
import app.member.NetErrorToastLambda
import app.member.PayDialogShower
import app.member.PayResultCollector
import app.member.TabClickListener
import app.member.TitleClickListener
import app.member.WechatBindResultHandler
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import app.prefs.AppPrefs
import app.file.initStatusBar
import mapping.PairMaps
import viewmodel.LiveDataObserver

@FragmentAnnotation
@ActivityAnnotation
class MemberActivity : BaseActivity() {
    /**
     * Falls back to "unknow" when the extra is absent, and prefixes the non-VIP event names; for
     * example, "home" gives "home_t_d" on show and "home_t_d_s" on exit.
     */
    val funcFrom: String by lazy { intent.getStringExtra("params:from_func") ?: "unknow" }
    val viewModel: MemberViewModel by viewModels()
    /**
     * Lazy, so the first access, in setContentView in onCreate, inflates the layout.
     */
    val binding by lazy { ActivityMemberBinding.inflate(this.layoutInflater) }

    var isLoaded = false
    var retryCount = 0
    var startTime = 0L
    /**
     * onCreate overwrites this with AppPrefs.user.firstVipLevel.
     */
    var vipLevel = 99999;
    /**
     * Becomes the literal string "null" when the extra is missing, and exitToMain compares it
     * against "page_guide" and "page_splash".
     */
    val pageFrom: String by lazy { intent.getStringExtra("page_from") ?: "null" }
    var position = 0
    /**
     * Stays false until initViews sets it, and until then reportAndExit reports the click without
     * leaving the page.
     */
    var finishOnExit: Boolean = false
    /**
     * Holds the scopes made in initViews so that onDestroy can cancel them and stop their
     * collectors.
     */
    private val createdScopes = ArrayList<CoroutineScope>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        initStatusBar(true)
        applySecureFlag()

        // Runs only while the pref is false; once a user is found to be IBU the pref is set and
        // the whole check is skipped from then on.
        if (!AppPrefs.isReportUserIbu) {
            // Any debug value other than -1 decides directly, with 0 meaning IBU, so 1 gives
            // false; -1 falls through to the SDK config status.
            val isIbuUser = if (AppPrefs.debugPaidUser != -1) {
                AppPrefs.debugPaidUser == 0
            } else {
                try {
                    if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                        Analytics.track("hx_is_ibu", null, false)
                    }
                } catch (e: Exception) {
                    // a failed report does not stop the check
                }
                // A null SDK config gives null, which does not equal 1, so the user counts as not
                // IBU.
                Analytics.getSdkConfig()?.status == 1
            }
            if (isIbuUser) {
                AppPrefs.isReportUserIbu = true
                if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                    Analytics.track("is_ibu_user", null, false)
                }
            }
        }

        // The view model gets the source strings before isVip is checked and before any fetch is
        // started.
        viewModel.pageFrom = pageFrom;
        viewModel.funcFrom = funcFrom;
        vipLevel = AppPrefs.user.firstVipLevel;

        // VIP users report "xd_d" everywhere, while others send "t_d" to Analytics but a
        // funcFrom-prefixed name to EventReporter.
        if(viewModel.isVip()){
            val params = PairMaps.singletonMap("xd_d", "key", "value", "show")
            if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("xd_d", params, false)
            }
            EventReporter.reportMemberShow("xd_d")
        }else{
            val params = PairMaps.singletonMap("t_d", "key", "value", "show")
            if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
                Analytics.track("t_d", params, false)
            }
            EventReporter.reportMemberShow("${funcFrom}_t_d")
        }
        if (AnalyticsUtils.isEventAllowed(Analytics.context, Analytics.config?.appKey)) {
            Analytics.track("hx_vip_sh", null, false)
        }
        // The JSON event and the Umeng event carry the same page and from pair.
        var page = JSONObject()
        page.put("page","vip")
        page.put("from",viewModel.pageFrom)
        EventReporter.instance.reportJsonEvent("page_show",page)

        val pageMap = HashMap<String,String>()
        pageMap.put("page","vip")
        pageMap.put("from",viewModel.pageFrom)
        MobclickAgent.onEvent(UmengEventReporter.instance.context,"vip_page_show",pageMap)

        initViews()
    }

    private fun initViews() {
        // Posted, so the progress view is raised only after the current layout work and stays
        // drawn above the content.
        binding.progress.post {
            binding.progress.bringToFront()
        }
        // The first tab starts selected in both the normal and the sticky tab rows, and each row
        // gets the same listener types, so either row behaves the same.
        binding.tab1.isSelected = true
        binding.stickyTab1.isSelected = true
        binding.nsvMain.setOnScrollChangeListener(MemberScrollListener(this))

        arrayOf(binding.tab1, binding.stickyTab1).forEach {
            it.setOnClickListener(TabClickListener(it, 300L, this))
        }
        arrayOf(binding.tab2, binding.stickyTab2).forEach {
            it.setOnClickListener(FlowTabClickListener(it, 300L, this))
        }
        binding.circleIndicator.indicatorConfig.setSelectedColor(Color.parseColor("#FF9E02"))
        // The indicator count follows the real banner count, not the adapter's item count.
        binding.circleIndicator.indicatorConfig.setIndicatorSize(MemberBanners.bannerList.size)
        binding.circleIndicator.requestLayout()
        binding.banner.adapter = MemberBannerAdapter(supportFragmentManager, lifecycle, MemberBanners.bannerList)
        binding.banner.registerOnPageChangeCallback(MemberPageChangeListener(this))

        // This is set before the back callback is installed, so a back press handled by
        // BackPressHandler can leave the page.
        finishOnExit = true;
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressHandler(this))

        binding.ivClose.setOnClickListener(ImageOneClickListener(binding.ivClose, 300L, this))
        binding.ivClose1.setOnClickListener(ImageOneClickListener(binding.ivClose1, 300L, this))
        binding.tvConnectService.setOnClickListener(TitleClickListener(binding.tvConnectService, 300L, this))
        // Makes the first member-details fetch; onNetConnectStateEvent repeats it when a
        // connection returns.
        viewModel.launchTryBlock(viewModel.memberDetails,
            FetchResultLambda(viewModel)
        )
        // A tap with no plan to buy posts the time (the net error toast); a paid order posts false.
        val netErrorToast = NetErrorToastLambda(this)
        // Only Long values reach the toast, and any other value posted here is ignored.
        viewModel.memberLive.observe(this, LiveDataObserver<Any> { if (it is Long) netErrorToast(it) })

        // each request's state events are passed through a channel to a collector running in its own scope
        val detailsLive = viewModel.memberDetails
        // With capacity 0, a forwarder's send waits until the collector takes the item, so events
        // pass one at a time.
        val detailsChannel = Channel<Any>(0)
        // Registering the scope here lets onDestroy cancel it, which ends the collector launched
        // next.
        val detailsScope = CommonUtils.createMainScope().also { createdScopes.add(it) }
        detailsScope.launch(block = MemberDetailsCollector(detailsChannel, null, this))
        detailsLive.observe(this, LiveDataObserver(SuccessEventForwarder(detailsScope, detailsChannel)))
        detailsLive.startLive.observe(this, LiveDataObserver(StartEventForwarder(detailsScope, detailsChannel)))
        detailsLive.errorLive.observe(this, LiveDataObserver(ErrorEventForwarder(detailsScope, detailsChannel)))
        detailsLive.finishLive.observe(this, LiveDataObserver(FinishEventForwarder(detailsScope, detailsChannel)))

        val payResultLive = viewModel.payResults
        val payResultChannel = Channel<Any>(0)
        val payResultScope = CommonUtils.createMainScope().also { createdScopes.add(it) }
        payResultScope.launch(block = PayResultCollector(payResultChannel, null, this))
        payResultLive.observe(this, LiveDataObserver(SuccessEventForwarder(payResultScope, payResultChannel)))
        payResultLive.startLive.observe(this, LiveDataObserver(StartEventForwarder(payResultScope, payResultChannel)))
        payResultLive.errorLive.observe(this, LiveDataObserver(ErrorEventForwarder(payResultScope, payResultChannel)))
        payResultLive.finishLive.observe(this, LiveDataObserver(FinishEventForwarder(payResultScope, payResultChannel)))

        viewModel.stateLive.observe(this, ListUpdateObserver(
            BannerAutoScroll(this), 6
        ))
        viewModel.payState.observe(this,LiveDataObserver(WechatBindResultHandler(this)))
        // Every value posted to closeLive must be a Long, because the cast fails for anything
        // else.
        viewModel.closeLive.observe(this, LiveDataObserver<Any> { PayDialogShower(this)(it as Long) })
    }

    override fun onDestroy() {
        // Scopes are cancelled before super.onDestroy so that no collector outlives the activity's
        // teardown.
        createdScopes.forEach { it.cancel() }
        createdScopes.clear()
        super.onDestroy()
    }

    class MemberBannerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        val bannerList: List<MemberBannerBean>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            // Maps the endless position onto the list; with 3 banners, position 7 gives index 1.
            // The list must not be empty. Because the shared bean is changed in place, it keeps
            // the last position created for it.
            val index = position % bannerList.size;
            bannerList[index].indexPosition = position;
            return MemberBannerFragment().apply {
                arguments = bundleOf("member_banner" to bannerList[index])
            }
        }

        // effectively endless paging over the banner list
        override fun getItemCount(): Int {
            return Int.MAX_VALUE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetConnectStateEvent(event: NetStateEvent) {
        // Only connected events trigger a fetch, and disconnects are ignored.
        if (event.isConnected) {
            viewModel.launchTryBlock(viewModel.memberDetails,
                FetchResultLambda(viewModel)
            )
        }
    }

    companion object {
        /**
         * Puts the two extras that the lazy pageFrom and funcFrom fields read.
         */
        fun start(activity: Activity, page: String, funcFrom: String) {
            activity.startActivity(Intent(activity, MemberActivity::class.java).apply {
                putExtra("page_from", page)
                putExtra("params:from_func", funcFrom)
            })
        }

        fun reportAndExit(self: MemberActivity) {
            // The click is reported in every case, and leaving the page depends on finishOnExit.
            if(self.viewModel.isVip()){
                EventReporter.reportMemberClick("xd_d_c")
            }else{
                EventReporter.reportMemberClick("${self.funcFrom}_t_d_s")
            }
            if(self.finishOnExit){
                self.exitToMain()
            }
        }
    }

    // 退出到指定页面
    fun exitToMain() {
        // Only guide or splash origins open MainActivity, with the origin passed as back_to_main;
        // for every other origin the activity just finishes.
        if (TextUtils.equals(pageFrom, "page_guide") || TextUtils.equals(
                pageFrom,
                "page_splash"
            )
        ) {
            val backKey = pageFrom;
            startActivity(Intent(this, MainActivity::class.java).apply {
                putExtra("back_to_main", backKey)
            })
        }
        finish();
    }
}
