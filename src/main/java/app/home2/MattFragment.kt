/*
 * Hosts a tabbed ViewPager, a no-network panel and two Lottie VIP animations. onCreateView finds
 * every view by id and builds the lateinit binding, so the lifecycle callbacks and the event
 * handler must only run after it. On first visibility, the current connectivity decides whether
 * the pager or the no-network panel is shown. The same step wires the click listeners, chains the
 * one-shot animation into the looping one, and links the tabs to the pager. A later connected
 * NetStateEvent reveals the pager, and tab styling works by replacing each tab's custom view with
 * one built by createTabView.
 */
package app.home2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import route.FragmentAnnotation
import route.PageRoute
import app.binding.MainTabsBinding
import event.NetStateEvent
import app.file.SystemUtils
import app.ui.base.LazyLoadFragment
import app.util2.AppUtils
import app.util2.hide
import app.util2.setVisible
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.google.android.material.tabs.TabLayout
import com.huawei.hms.framework.common.NetworkUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentAnnotation
@PageRoute
class MattFragment : LazyLoadFragment() {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainTabsBinding

    /**
     * Built on first access, which is the tab loop below. It uses childFragmentManager so the page
     * fragments belong to this fragment.
     */
    private val pagerAdapter by lazy {
        FaceRecognitionPagerAdapter(childFragmentManager)
    }

    override fun onViewFirstVisible() {
        SystemUtils.initStatusBar(this, true, false)

        // Connectivity is checked once here. Later changes reach the views only through
        // onNoNetEvent.
        val networkAvailable = NetworkUtil.isNetworkAvailable(CylaDorApp.getInstance())
        binding.pager.setVisible(networkAvailable)
        binding.contentLayout.setVisible(!networkAvailable)

        // 设置网络设置按钮
        binding.titleText.setOnClickListener(WifiSettingsClickListener(binding.titleText, 300L,this))


        // VIP 状态变更加载动画结束后，循环播放 VIP 状态按钮动画
        binding.loadingAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            // Runs once the one-shot animation finishes, swapping it for the looping animation and
            // starting playback.
            override fun onAnimationEnd(animation: Animator) {
                binding.loadingAnimation.hide()
                binding.emptyAnimation.show()
                binding.emptyAnimation.playAnimation()
            }
        })

        // 设置 VIP Banner 点击事件
        binding.loadingAnimation.setOnClickListener(VipBannerClickListener(binding.loadingAnimation, 300L,this))
        // Both animations open the same member screen. Each listener keeps its own 300 ms throttle
        // on its own view.
        binding.emptyAnimation.setOnClickListener(VipRepeatClickListener(binding.emptyAnimation, 300L,this))

        // 设置分页视图与 Tab 选项卡
        binding.tabLayout.removeAllTabs()
        // Adds one blank tab per adapter title. Labels and backgrounds come from createTabView
        // when selection changes.
        for (it in pagerAdapter.titles) {
            binding.tabLayout.addTab(binding.tabLayout.newTab())
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The old custom view is cleared before the new one is set, so the tab never holds
                // two styled views.
                tab.customView = null
                val selectedView = createTabView(this@MattFragment,tab)
                // The !! throws if item_face_merge_tab lacks this id.
                val viewIndicator = selectedView.findViewById<View>(R.id.view_indicator)!!
                viewIndicator.setVisible(true)
                val textView = selectedView.findViewById<TextView>(R.id.tv_title)!!
                textView.textSize = 18F
                tab.customView = selectedView
            }

            // An unselected tab hides its indicator and background and drops to 16sp default type.
            // A selected tab keeps the background at its layout default and uses 18sp.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.customView = null
                val unSelectedView = createTabView(this@MattFragment,tab)
                val viewIndicator = unSelectedView.findViewById<View>(R.id.view_indicator)!!
                viewIndicator.setVisible(false)

                val bgIv = unSelectedView.findViewById<View>(R.id.iv_tab_bg)!!
                bgIv.setVisible(false)
                val textView = unSelectedView.findViewById<TextView>(R.id.tv_title)!!
                textView.textSize = 16F
                textView.typeface = Typeface.DEFAULT
                tab.customView = unSelectedView
            }

            // Reselecting keeps the current custom view.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The adapter must be set before setupWithViewPager so the TabLayout can read the pager's
        // pages.
        binding.pager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.pager)
    }

    override fun onResumeUpdate() {
        SystemUtils.initStatusBar(this)
        // Both VIP animations are hidden whenever AppUtils.isFeatureEnabled() is true, and this is
        // re-checked on every resume.
        binding.loadingAnimation.setVisible(!AppUtils.isFeatureEnabled())
        binding.emptyAnimation.setVisible(!AppUtils.isFeatureEnabled())
    }

    companion object {
        /**
         * Builds a fresh tab view on each call. Position 0 gets the picture label and background.
         * Every other position, for example 1, gets the video ones.
         */
        fun createTabView(fragment: MattFragment, tab: TabLayout.Tab) : View{
            // It is inflated without a parent because the TabLayout attaches it as the tab's
            // custom view.
            val view: View =  LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_face_merge_tab, null)
            val textView = view.findViewById<TextView>(R.id.tv_title)!!
            val bgIv = view.findViewById<ImageView>(R.id.iv_tab_bg)!!
            when (tab.position) {
                0 -> {
                    textView.text = "图片"
                    bgIv.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_tab_bg_pic)
                }
                else -> {
                    textView.text = "视频"
                    bgIv.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_tab_bg_video)
                }
            }
            return view
        }
    }

    /**
     * Builds MainTabsBinding by hand. Each required view is looked up by id, and a missing one
     * throws a NullPointerException naming its resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_matt, container, false)
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_no_net)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cl_no_net)}")

        val pager = ViewBindings.findChildViewById<ViewPager>(rootView, R.id.image_viewpager)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.image_viewpager)}")

        val ivNoNet = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_no_net)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.iv_no_net)}")

        val loadingAnimation = ViewBindings.findChildViewById<LottieAnimationView>(rootView, R.id.lav_vip_anim)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lav_vip_anim)}")

        val emptyAnimation  = ViewBindings.findChildViewById<LottieAnimationView>(rootView, R.id.lav_vip_repeat_anim)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.lav_vip_repeat_anim)}")

        val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tab_layout)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tab_layout)}")

        val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbar)}")

        val toolbarBg = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar_bg);
        if (toolbarBg == null) {
            throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.toolbar_bg)}");
        } else {
            val tvNoNet = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_no_net)
            if (tvNoNet != null) {
                // The root is cast to ConstraintLayout, so fragment_matt must have one at its root
                // or a ClassCastException follows.
                binding = MainTabsBinding(rootView as ConstraintLayout, contentLayout, pager, ivNoNet, loadingAnimation, emptyAnimation, tabLayout, toolbar, toolbarBg, tvNoNet)
                return rootView
            } else {
                throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tv_no_net)}")
            }
        }
    }

    /**
     * Stops both Lottie animations when the view is torn down, so playback does not continue on a
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.loadingAnimation.cancelAnimation()
        binding.emptyAnimation.cancelAnimation()
    }

    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetEvent(event: NetStateEvent) {
        // Only a connected event changes the views, swapping the no-network panel for the pager. A
        // disconnect leaves the views as they are.
        if (event.isConnected) {
            binding.pager.show()
            binding.contentLayout.hide()
        }
    }
}
