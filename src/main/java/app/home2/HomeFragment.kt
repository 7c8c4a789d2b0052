package app.home2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import adapter.BannerImageAdapter
import analytics.EventReporter
import app.binding.FragmentHomeBinding
import app.dialog.ImageSelectorDialog
import app.file.FileUtils
import app.home.HomeViewModel
import app.prefs.AppPrefs
import app.tabs.TagPagerAdapter
import app.ui.base.LazyLoadFragment
import app.util2.AppUtils
import app.util2.hide
import app.util2.setVisible
import app.util2.show
import app.util2.showToast
import com.galberio.cylador.video.cutout.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.ui.idphoto.IdSelectActivity
import com.pelvivel.app.cylador.ui.preview.SelectPicActivity
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import event.NetStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import route.FragmentAnnotation
import route.PageRoute
import viewmodel.observeState
import java.io.File

/**
 * First tab of MainActivity: banner, the age/gender entries and the VIP button on top, and the
 * home template tags (one TagImageFragment each) in a bottom sheet below. Also shows the
 * background-make button and its tips.
 */
@FragmentAnnotation
@PageRoute
class HomeFragment : LazyLoadFragment() {

    lateinit var binding: FragmentHomeBinding

    private val viewModel by viewModels<ImageTagViewModel>()
    private val tagViewModel by viewModels<TagViewModel>()
    private val homeViewModel by activityViewModels<HomeViewModel>()

    /**
     * Shown in the banner when the banner request fails.
     */
    val banners: List<ImageBean> = listOf(ImageBean(imageUrl = NO_NET_BANNER))

    /**
     * Local pages (url, view type) appended after the fetched banners. None are configured.
     */
    val noNetImages: MutableList<Pair<String, Int>> = ArrayList()

    /**
     * Home tags are fetched with fromType -1, so their pages list index sources (see
     * ImagePagingSource).
     */
    internal val pagerAdapter: TagPagerAdapter? by lazy {
        TagPagerAdapter(-1, childFragmentManager, lifecycle)
    }

    lateinit var homeSheetBehavior: BottomSheetBehavior<View>

    /**
     * Banner function codes (bannerType 2): 0 opens the cutout picker, these two open the ID photo
     * and the picture select pages.
     */
    val typeFace = 1
    val typePerSelect = 2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.banner.setAdapter(BannerImageAdapter(banners))
        binding.banner.addBannerLifecycleObserver(viewLifecycleOwner)
        binding.banner.setOnBannerListener(BannerClickListener(this))

        binding.tvNoNet.setOnClickListener(WifiSettingsClickListener(binding.tvNoNet, 300L, this))
        binding.lavVipAnim.setOnClickListener(VipPrimaryClickListener(binding.lavVipAnim, 300L, this))
        binding.lavVipRepeatAnim.setOnClickListener(VipSecondaryClickListener(binding.lavVipRepeatAnim, 300L, this))
        binding.ivYoung.setOnClickListener(YoungFaceClickListener(binding.ivYoung, 300L, this))
        binding.ivOld.setOnClickListener(OldFaceClickListener(binding.ivOld, 300L, this))
        binding.ivGender.setOnClickListener(ClickDebounceListener(binding.ivGender, 300L, this))
        binding.flBackEndContent.setOnClickListener(BackEndTipsClickListener(binding.flBackEndContent, 300L, this))
        binding.lottieFirst.setOnClickListener(LottieClickListener(binding.lottieFirst, 300L, this))
        binding.ivBackEndReplace.setOnClickListener(ImageViewClickListener(binding.ivBackEndReplace, 300L, this))
        binding.llBackEndTips.setOnClickListener(LayoutClickListener(binding.llBackEndTips, 300L, this))
        binding.ivBackEndTipsClose.setOnClickListener(ResetClickListener(binding.ivBackEndTipsClose, 300L, this))

        homeSheetBehavior = BottomSheetBehavior.from(binding.llHomeSheet)
        // An expanded sheet turns the home tab into "back to top"; collapsing turns it back.
        homeSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> homeViewModel.sheetExpanded.value = true
                    BottomSheetBehavior.STATE_COLLAPSED -> homeViewModel.sheetExpanded.value = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // The peek height needs the laid-out bounds.
        binding.coordinator.post(PeekHeightRunnable(binding.coordinator, this))
        // "Back to top" on the home tab collapses the sheet.
        homeViewModel.refreshEvent.observe(viewLifecycleOwner) {
            if (homeSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                homeSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        viewModel.bannerResult.observeState(viewLifecycleOwner) {
            HomeStateObserveLambda(this, this@HomeFragment).run()
        }
        tagViewModel.tagsResult.observeState(viewLifecycleOwner) {
            HomeUiStateObserveLambda(this, this@HomeFragment).run()
        }
    }

    override fun onFirstResume() {
        loadHome()
    }

    override fun onResumeUpdate() {
        // The VIP button is offered only while the user has no membership.
        binding.lavVipAnim.setVisible(!AppUtils.isFeatureEnabled())
        binding.lavVipRepeatAnim.setVisible(!AppUtils.isFeatureEnabled())
        updateBackEndStatus()
    }

    private fun loadHome() {
        viewModel.launchTryBlock(viewModel.bannerResult) {
            WhiteImagesFetchCoroutine(viewModel).invoke()
        }
        tagViewModel.loadTags(0)
    }

    /**
     * Refetches once the network is back, if no tag was loaded yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetEvent(event: NetStateEvent) {
        if (event.isConnected && (pagerAdapter?.tags?.size ?: 0) <= 0) {
            loadHome()
        }
    }

    /**
     * The tips card shows while AppPrefs.isBackendMakeShowTipsFirst holds and the make button is
     * visible; its text and the button icon follow the make animation.
     */
    fun updateBackEndStatus() {
        val making = binding.lottieFirst.isAnimating
        binding.cvBackEndTips.setVisible(AppPrefs.isBackendMakeShowTipsFirst && binding.flBackEndContent.isVisible)
        binding.tvBackEndTips.setText(if (making) R.string.back_end_home_making else R.string.back_end_home_make_end)
        if (making) {
            binding.lottieFirst.show()
            binding.ivBackEndReplace.hide()
        } else {
            // Parked at 67% and hidden, with the replace icon shown in its place.
            binding.lottieFirst.progress = 0.67F
            binding.lottieFirst.hide()
            binding.ivBackEndReplace.show()
        }
    }

    fun reportModifyClick(type: String) {
        EventReporter.reportMainClick(type)
    }

    /**
     * Opens the picture picker; photoType 0 starts with the camera.
     */
    fun showTipDialog(
        photoType: Int,
        isCheckContent: Boolean = true,
        isEnableAlbum: Boolean = true,
        callback: (ArrayList<String>) -> Unit,
    ) {
        val dialog = ImageSelectorDialog.create(photoType, isCheckContent, true, isEnableAlbum)
        dialog.onSingleSelected = SingleItemPickerLambda(callback, dialog)
        dialog.onMultiSelected = ListPickerLambda(callback, dialog)
        dialog.show(childFragmentManager, System.currentTimeMillis().toString())
    }

    fun startIdSelect(funcFrom: String) {
        val intent = Intent(requireActivity(), IdSelectActivity::class.java)
        intent.putExtra("params:from_func", funcFrom)
        startActivity(intent)
    }

    fun startSelect(funcFrom: String) {
        val intent = Intent(requireActivity(), SelectPicActivity::class.java)
        intent.putExtra("params:from_func", funcFrom)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.lottieFirst.cancelAnimation()
        binding.lavVipAnim.cancelAnimation()
        binding.lavVipRepeatAnim.cancelAnimation()
    }

    companion object {
        const val NO_NET_BANNER = "file:///android_asset/no_net_img/no_net_banner.png"

        /**
         * Copies the valid pictures into the select-copy dir and starts SegMakeActivity with the
         * copies. With no valid picture a toast is shown instead.
         */
        fun copyImagesAndMake(
            owner: HomeFragment,
            paths: ArrayList<String>,
            type: Int,
            isFaceFirst: Boolean,
            funcFrom: String?,
        ) {
            val activity = owner.requireActivity()
            val existPaths = paths.filter { FileUtils.isValidFile(it) }
            if (existPaths.isEmpty()) {
                activity.showToast(R.string.file_not_exist)
                return
            }
            val copyList = ArrayList(existPaths.map { File(it) }.mapIndexed { index, it ->
                val file = File(AppUtils.getSelectCopyDir(activity), "${System.currentTimeMillis()}-$index-${it.name}")
                it.copyTo(file, true)
                file.absolutePath
            })
            val intent = Intent(activity, SegMakeActivity::class.java)
            intent.putStringArrayListExtra("path_list", copyList)
            intent.putExtra("photo_type", type)
            intent.putExtra("is_face_first", isFaceFirst)
            intent.putExtra("params:from_func", funcFrom)
            activity.startActivity(intent)
        }
    }
}
