/*
 * Shows the user-center page. onCreateView inflates the layout and builds UserProfileBinding by
 * hand from required child views. onViewFirstVisible wires throttled click handlers that report
 * analytics events and open other screens, and embeds an AllWorkerFragment whose item count drives
 * a badge. updateUserInfo fills the profile area from AppPrefs.user and feature flags; it runs on
 * each resume through onResumeUpdate and on login and logout events. openPayPage opens the
 * subscription screen with a channel list and sets pendingRefresh, which the next resume consumes.
 */
package app.home2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import adapter.ShapeImageLoader
import analytics.EventReporter
import analytics.UmengEventReporter
import app.ui.base.LazyLoadFragment
import app.binding.UserProfileBinding
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.UserBean
import com.pelvivel.app.cylador.ui.collection.MyCollectionActivity
import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.ui.resourcemanager.ResourceManagerActivity
import com.pelvivel.app.cylador.ui.setting.SettingActivity
import com.pelvivel.app.cylador.ui.videopreview.AllWorkerActivity
import com.pelvivel.app.cylador.ui.videopreview.VideoManagerActivity
import com.pelvivel.app.cylador.ui.videopreview.fragment.AllWorkerFragment
import com.google.android.material.imageview.ShapeableImageView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tools.pay.ui.SubInfoActivity
import event.LogOutEvent
import event.LoginEvent
import app.flags.FeatureFlags
import app.home.HomeViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import route.FragmentAnnotation
import route.PageRoute
import alipay.sign.PayManager
import app.prefs.AppPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.file.SystemUtils
import app.util2.AppUtils
import app.util2.AppUtils2
import app.util2.hide
import app.util2.lastClickTime
import app.util2.show
import app.util2.showToast

// Runs the action only if the last accepted click on this view is more than [interval] ms ago
private inline fun <T : View> T.setOnClick(interval: Long = 300L, crossinline action: (T) -> Unit) {
    // lastClickTime is an extension on the view, so each view keeps its own throttle window rather
    // than sharing one across the screen.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // Example with the default 300 ms: after a click at 1000, a click at 1200 is dropped and a
        // click at 1400 runs. Checkable views skip the check so every toggle runs, and they still
        // update the timestamp.
        if (currentTimeMillis - lastClickTime > interval || this is Checkable) {
            // The timestamp changes only when the action runs, so rejected taps don't extend the
            // window.
            lastClickTime = currentTimeMillis
            action(this)
        }
    }
}

@PageRoute
@FragmentAnnotation
class UserCenterFragment : LazyLoadFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Scoped to the host activity, so this is the same HomeViewModel instance that any other
     * fragment of that activity gets through activityViewModels.
     */
    val viewModel by activityViewModels<HomeViewModel>()

    lateinit var binding: UserProfileBinding

    /**
     * lazy keeps a single AllWorkerFragment per fragment instance. Its callbacks are set in
     * onViewFirstVisible before it is added to badgeContainer.
     */
    val allWorkerFragment by lazy {
        AllWorkerFragment.newInstance(
            6
        )
    }


    /**
     * Runs once, when the page first becomes visible, and reads binding, which is lateinit and
     * throws if onCreateView has not assigned it yet. It registers the click handlers that don't
     * depend on login state and embeds the works list.
     */
    override fun onViewFirstVisible() {
        SystemUtils.initStatusBar(this, false)
        // Shows a count of 0 until the embedded list reports its real count through
        // onCountChanged.
        binding.badgeName.text = getString(R.string.all_worker_text, 0)
        binding.badgeName.setOnClick {
            EventReporter.reportClick("my_work", "all")
            UmengEventReporter.reportClick(
                "my_work_click",
                "my_work",
                "all"
            )
            AllWorkerActivity.start(requireContext())
        }
        binding.memberCardLayout.setOnClick {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        binding.statsCardLayout.setOnClick {
            // activity is null once the fragment is detached, and the tap is then ignored.
            activity?.let {
                openPayPage(it)
            }
        }

        binding.callPeople.setOnClick {
            UmengEventReporter.instance.reportEvent(
                "resource_click",
                "page",
                "resource_manage"
            )
            requireContext().apply {
                val intent = Intent(this, ResourceManagerActivity::class.java)
                intent.putExtra("params:from_func", "wd")
                startActivity(intent)
            }
        }

        // Sends a WeChat authorization request for user info when the WeChat app is installed.
        // Otherwise it only shows a toast and makes no request.
        binding.avatarIcon.setOnClick {
            if (CylaDorApp.getWxApi().isWXAppInstalled) {
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo_test"
                CylaDorApp.getWxApi().sendReq(req)
            } else {
                requireContext().showToast("您暂未安装微信!")
            }
        }

        binding.showcaseCardLayout.setOnClick {
            MemberActivity.start(requireActivity(), "my", "wd")
        }

        binding.authAction.setOnClick {
            EventReporter.instance.reportJsonEvent("page_show",
                JSONObject().apply {
                    put("page", "collection")
                }
            )
            UmengEventReporter.instance.reportEvent(
                "collect_page_show",
                "page",
                "collection"
            )
            val context = requireContext()
            context.startActivity(
                Intent(
                    context,
                    MyCollectionActivity::class.java
                )
            )
        }
        binding.quickActionLayout.setOnClick {
            AppUtils2.showContactDialog(activity, null)
        }

        allWorkerFragment.onItemClick = {
            VideoManagerActivity.start(requireActivity(), it, true, "member", "")
        }
        // Example: a count of 3 formats the label with 3 and shows the container. A count of 0
        // hides the container, which is also the one hosting the list itself. The visibility
        // change is posted to the container's queue instead of applied at once.
        allWorkerFragment.onCountChanged = {
            binding.badgeName.text = requireContext().getString(R.string.all_worker_text, it)
            binding.badgeContainer.post {
                binding.badgeContainer.isVisible = it > 0
            }

        }
        // commitAllowingStateLoss does not throw if the host state was already saved, but the
        // transaction can then be lost on restore.
        childFragmentManager
            .beginTransaction()
            .replace(binding.badgeContainer.id, allWorkerFragment)
            .commitAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with attachToRoot false returns the layout's own root, which the cast below
        // requires to be a ConstraintLayout.
        val view = inflater.inflate(R.layout.fragment_user_center, container, false)

        // Every child below must be present in the layout
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val allWorker = findRequired<TextView>(R.id.all_worker)
        val clSetting = findRequired<ConstraintLayout>(R.id.cl_setting)
        val clSubscription = findRequired<ConstraintLayout>(R.id.cl_subscription)
        val clVipCard = findRequired<ConstraintLayout>(R.id.cl_vip_card)
        val feedback = findRequired<ConstraintLayout>(R.id.feedback)
        val flWorkerContainer = findRequired<FrameLayout>(R.id.fl_worker_container)
        val ivCrown = findRequired<AppCompatImageView>(R.id.iv_crown)
        val ivFeedback = findRequired<ImageView>(R.id.iv_feedback)
        val ivMyCollection = findRequired<ImageView>(R.id.iv_my_collection)
        val ivResourceManager = findRequired<ImageView>(R.id.iv_resource_manager)
        val ivSetting = findRequired<ImageView>(R.id.iv_setting)
        val ivSubscription = findRequired<ImageView>(R.id.iv_subscription)
        val ivVip = findRequired<ImageView>(R.id.iv_vip)
        // The view must be present in fragment_user_center or findRequired throws.
        val label = findRequired<TextView>(R.id.label)
        val loginBtn = findRequired<AppCompatImageView>(R.id.login_btn)
        val loginTip = findRequired<TextView>(R.id.login_tip)
        val memberTips = findRequired<TextView>(R.id.member_tips)
        val myCollection = findRequired<ConstraintLayout>(R.id.my_collection)
        val renewContainer = findRequired<TextView>(R.id.renew_container)
        val resourceManager = findRequired<ConstraintLayout>(R.id.resource_manager)
        val toolContainer = findRequired<LinearLayout>(R.id.tool_container)
        val toolbar = findRequired<TextView>(R.id.toolbar)
        val topContainer = findRequired<ConstraintLayout>(R.id.top_container)
        val topNormalBg = findRequired<View>(R.id.top_normal_bg)
        val topVipBg = findRequired<View>(R.id.top_vip_bg)
        val tvAboutUs = findRequired<TextView>(R.id.tv_about_us)
        val tvFeedback = findRequired<TextView>(R.id.tv_feedback)
        val tvMyCollection = findRequired<TextView>(R.id.tv_my_collection)
        val tvResourceManager = findRequired<TextView>(R.id.tv_resource_manager)
        val tvSubscription = findRequired<TextView>(R.id.tv_subscription)
        val tvVipExpire = findRequired<TextView>(R.id.tv_vip_expire)
        val unLoginContainer = findRequired<ConstraintLayout>(R.id.un_login_container)
        val userIcon = findRequired<ShapeableImageView>(R.id.user_icon)
        val userId = findRequired<TextView>(R.id.user_id)
        val userInfoContainer = findRequired<ConstraintLayout>(R.id.user_info_container)
        val userName = findRequired<TextView>(R.id.user_name)
        val vDivider = findRequired<View>(R.id.v_divider)
        val welcomeText = findRequired<TextView>(R.id.welcome_text)

        // A root of any other type fails here with ClassCastException.
        val root = view as ConstraintLayout
        // Arguments are positional and must follow UserProfileBinding's constructor order.
        // Swapping two views of the same type still compiles but binds the wrong view.
        binding = UserProfileBinding(
            root, allWorker, clSetting,
            clSubscription, clVipCard, feedback, flWorkerContainer,
            ivCrown, ivFeedback, ivMyCollection, ivResourceManager, ivSetting,
            ivSubscription, ivVip, label, loginBtn, loginTip,
            memberTips, myCollection, renewContainer, resourceManager,
            toolContainer, toolbar, topContainer, topNormalBg,
            topVipBg, tvAboutUs, tvFeedback, tvMyCollection, tvResourceManager,
            tvSubscription, tvVipExpire, unLoginContainer, userIcon, userId,
            userInfoContainer, userName, vDivider, welcomeText
        )
        return root
    }

    /**
     * Channel ids are added in a fixed order: 5 when the type-5 flag is on, 7 when the vendor SKU
     * flag is on, and 1 always last. Example: both flags on gives [5, 7, 1], and neither gives
     * [1].
     */
    private fun openPayPage(activity: Activity) {
        val list = arrayListOf<Int>()

        if (FeatureFlags.isType5Enabled()) {
            list.add(5)
        }
        if (FeatureFlags.isVendorSkuEnabled()) {
            list.add(7)
        }
        list.add(1)
        val channelIds = list.toIntArray()


        PayManager.run {
            val intent = Intent(activity, SubInfoActivity::class.java)
            val channels = channelIds
            // The ids travel to SubInfoActivity as the int-array extra "channels".
            intent.putExtra("channels", channels)
            activity.startActivity(intent)
        }
        // Marks that the profile must be refreshed when this page resumes after the pay screen.
        pendingRefresh = true
    }

    /**
     * Refreshes the profile on every resume. After openPayPage the refresh runs inside a coroutine
     * on lifecycleScope, and the flag is cleared so later resumes refresh directly.
     */
    override fun onResumeUpdate() {
        SystemUtils.initStatusBar(this)
        val updateUserInfo = { updateUserInfo() }
        if (pendingRefresh) {
            lifecycleScope.launch {
                updateUserInfo()
            }
            pendingRefresh = false
        } else {
            updateUserInfo()
        }
    }

    /**
     * Set only by openPayPage and cleared only by onResumeUpdate.
     */
    private var pendingRefresh = false

    @SuppressLint("StringFormatInvalid")
    fun updateUserInfo() {
        // 没有登录不展示会员
        if (AppPrefs.user.userId != null) {
            // When logged in, an enabled feature shows both dividers and a disabled one shows only
            // divider1. When logged out, both are hidden.
            if (AppUtils.isFeatureEnabled()) {
                binding.divider1.show()
                binding.divider2.show()
            } else {
                binding.divider1.show()
                binding.divider2.hide()
            }
        } else {
            binding.divider1.hide()
            binding.divider2.hide()
        }

        if (AppUtils.isFeatureEnabled()) {
            binding.showcaseCardLayout.hide()
        } else {
            binding.showcaseCardLayout.show()
        }


        val user = AppPrefs.user
        // With no image URL nothing is loaded, so the avatar keeps whatever it already shows.
        user.imageUrl?.let { imageUrl ->
            val userIcon = binding.image
            val context = requireContext()
            val drawable = userIcon.drawable
            val builder = Glide.with(context)
                .asDrawable()
                .load(imageUrl)
                .apply(RequestOptions()
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar))
            // The drawable already on screen replaces the default placeholder, so a reload keeps
            // the current avatar until the new one arrives. The default avatar stays as the error
            // image.
            if (drawable != null) {
                builder.placeholder(drawable)
            }
            ShapeImageLoader.loadImage(imageUrl, builder, userIcon)
        }
        binding.messageText.text =
            if (TextUtils.isEmpty(user.uuid)) {
                getString(R.string.user_id_default)
            } else {
                getString(R.string.user_id, user.uuid)
            }
        binding.callText.text = if (AppUtils.isFeatureEnabled()) {
            // Only the part of vipExpireTime before the first "T" is shown. A value without "T" is
            // shown whole, and a null value passes null into the format.
            getString(R.string.member_expire_time,
                AppPrefs.user.vipExpireTime?.split("T")?.firstOrNull())
        } else {
            getString(R.string.vip_not_open_desc)
        }
        // Replaces any listener set by an earlier call. With the feature disabled the tap does
        // nothing.
        binding.image.setOnClick {
            activity?.let {
                if (AppUtils.isFeatureEnabled()) {
                    openPayPage(it)
                }
            }
        }

        binding.badgeIcon.isVisible = AppUtils.isFeatureEnabled()

    }

    /**
     * Delivered on the main thread, so updateUserInfo can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccess(event: LoginEvent) {
        updateUserInfo()
    }

    /**
     * Clears the stored token and replaces the stored user with a new UserBean before refreshing,
     * so the page redraws from the cleared state.
     */
    @Subscribe
    fun logout(event: LogOutEvent) {
        AppPrefs.userToken = ""
        AppPrefs.user = UserBean()
        updateUserInfo()
    }
}
