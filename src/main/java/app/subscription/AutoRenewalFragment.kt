/*
 * Shows the auto-renewal details of the current subscription and lets the user cancel it.
 * onCreateView builds AutoRenewalBinding by hand from fragment_auto_renewal. onViewCreated then
 * wires the click listeners, attaches two observers to the SubscriptionViewModel shared with the
 * host activity, and finally asks it to load details. The retry and cancel buttons share one click
 * throttle through the imported lastClickTime, and both hand their work back to the view model.
 */
package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.aries.ui.view.radius.RadiusTextView
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.ui.member.vipmanager.view.AutoRenewalItemView
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import app.binding.AutoRenewalBinding
import app.binding.NetErrorBinding
import app.binding.SingleLayoutBinding
import androidx.lifecycle.Observer
import app.result.SubscriptionViewModel
import app.ui.base.BasePermissionFragment
import app.util2.lastClickTime

/**
 *   订阅信息-自动续费 —— 管理页面
 */
class AutoRenewalFragment : BasePermissionFragment() {

    //  viewBinding
    lateinit var mBinding: AutoRenewalBinding

    //  vip订阅 viewModel
    val viewModel by activityViewModels<SubscriptionViewModel>()

    //  等待Dialog
    var renewalDialog: ProgressDialogFragment? = null

    /**
     * Each required child is looked up under the inflated root. A missing ID throws
     * NullPointerException carrying the resource name, so a layout change fails here at inflation
     * rather than later when the view is used.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_auto_renewal, container, false
        )
                            //  主体内容
        val includeContent = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.container_content)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_content)))
                            //  加载
        val includeLoading = ViewBindings.findChildViewById<View>(rootView, R.id.container_loading)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_loading)))
        // The loading include is wrapped directly, so it must be a LinearLayout in the layout or
        // the cast throws ClassCastException.
        val iLoading = SingleLayoutBinding(includeLoading as LinearLayout)
                            //  无网络
        val includeNetworkError = ViewBindings.findChildViewById<View>(rootView, R.id.container_network_error)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_network_error)))
        val iError = NetErrorBinding.bind(includeNetworkError)
                            //  支付渠道
        val payChannelView = ViewBindings.findChildViewById<AutoRenewalItemView>(rootView, R.id.container_pay_channel)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_pay_channel)))
                            //  续费金额
        val autoAmountView = ViewBindings.findChildViewById<AutoRenewalItemView>(rootView, R.id.container_renewal_amount)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_renewal_amount)))
                            //  自动续费日期
        val autoDateView = ViewBindings.findChildViewById<AutoRenewalItemView>(rootView, R.id.container_renewal_date)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.container_renewal_date)))
                            //  取消自动续费 按钮
        val cancelView = ViewBindings.findChildViewById<RadiusTextView>(rootView, R.id.tv_cancel_auto_renewal)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(R.id.tv_cancel_auto_renewal)))

        // The root must be a FrameLayout. mBinding is lateinit and is read by initView and the
        // observers, so touching it before this assignment throws
        // UninitializedPropertyAccessException.
        mBinding = AutoRenewalBinding(
            rootView as FrameLayout, includeContent,
            iLoading, iError,
            payChannelView, autoAmountView, autoDateView, cancelView,
        )

        return mBinding.root
    }

    /**
     * The order is initView first, then the observers bound to viewLifecycleOwner so they detach
     * when the view is destroyed, then loadDetail. Because of activityViewModels, the state is
     * held by the host activity's view model instance and not by this fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //  点击事件
        initView()
        //  监听 数据变化
        viewModel.detailState.observe(viewLifecycleOwner, Observer(SubscriptionStateRenderer(mBinding, this)))
        //  显示/隐藏 等待Dialog
        viewModel.loading.observe(viewLifecycleOwner, Observer(LoadingDialogToggle(this)))
        //  获取当前登录账号的会员收费数据
        viewModel.loadDetail()
    }

    override fun initView() {
        //  重新加载
        with(mBinding.footerBlock.retryText) {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // A click passes when more than 300 ms have elapsed since lastClickTime or the
                // view is Checkable. Example: with a last click at 1000 ms, a tap at 1200 ms is
                // dropped (200 is not above 300) and a tap at 1301 ms passes. Dropped taps do
                // nothing.
                when {
                    (currentTimeMillis - lastClickTime > 300L) || (this is Checkable) -> {
                        // The timestamp is stored before reloading, so a quick second tap is
                        // measured from this one.
                        lastClickTime = currentTimeMillis
                        viewModel.loadDetail()
                    }
                }
            }
        }
        //  取消自动续费
        with(mBinding.confirmButton) {
            setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // This reads the same imported lastClickTime that the retry listener writes, so a
                // retry tap within 300 ms also suppresses a cancel tap, and the other way round.
                when {
                    (currentTimeMillis - lastClickTime > 300L) || (this is Checkable) -> {
                        lastClickTime = currentTimeMillis
                        // No result is read from this call here. The screen changes only through
                        // values the view model pushes to the observed detailState or loading.
                        viewModel.cancelSubscribe()
                    }
                }
            }
        }
    }

}
