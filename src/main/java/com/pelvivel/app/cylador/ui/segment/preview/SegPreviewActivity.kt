/*
 * Shows a preview screen for the ImageBean passed in its intent, with a collect toggle, three tabs
 * in a ViewPager2 and pickers that lead to further editing screens. start() packs fromType, the
 * bean and the from-function tag into the intent, and onCreate reads them lazily while wiring the
 * views, LiveData observers and click listeners. Camera and gallery picks go through
 * openMakeActivity to SegMakeActivity; video picks go to VideoEditActivity. Both routes need
 * viewModel.dorleBex to be non-null at pick time. A ReselectPicEvent from the event bus sets a
 * flag that onResume consumes once to reopen the matching picker.
 */
package com.pelvivel.app.cylador.ui.segment.preview

import analytics.EventReporter
import analytics.UmengEventReporter
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.base.ImagePickerFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.ActivitySegPreviewBinding
import event.ReselectPicEvent
import app.home2.ImageViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import route.FragmentAnnotation
import route.PageRoute
import app.dorlebex.live.CollectClickListener
import app.dorlebex.live.CropUrlSelectionToggle
import app.dorlebex.live.GenerateClickListener
import segpreview.ImageClickListener
import app.dorlebex.live.ImageListViewModel
import app.dorlebex.live.ImageLoadResultHandler
import app.dorlebex.live.ImageUrlSelectionToggle
import app.dorlebex.live.PreviewTabFragment
import app.file.FileUtils
import app.util2.AppUtils
import app.file.initStatusBar
import app.util2.hide
import app.util2.invisible
import app.util2.visible
import app.util2.show
import app.util2.showToast
import java.io.File

@PageRoute
@FragmentAnnotation
class SegPreviewActivity : ImagePickerFragment() {
    /**
     * Falls back to "unknow" when the extra is absent, and is forwarded unchanged to
     * SegMakeActivity and VideoEditActivity.
     */
    val funcFrom: String by lazy {
        intent.getStringExtra("params:from_func") ?: "unknow"
    }
    val viewModel by viewModels<ImageListViewModel>()
    val binding by lazy { ActivitySegPreviewBinding.inflate(layoutInflater) }
    /**
     * Throws on first access if the "data" extra is missing; start() always supplies it, and
     * onCreate touches it before anything else uses it.
     */
    val data by lazy { intent.getParcelableExtra<ImageBean>("data")!! }
    val fromType by lazy { intent.getIntExtra("fromType", 0) }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    val dataViewModel: ImageViewModel by viewModels()
    /**
     * Set together with reselectType by onReselectPicEvent and cleared in onResume, so each event
     * reopens a picker at most once.
     */
    private var reselected = false
    private var reselectType = 0
    var imageList: ArrayList<FaceImage> = ArrayList()
    var tabTitles: Array<String> = emptyArray()

    /**
     * Copies each existing picked file into the select-copy dir and builds two index-aligned lists
     * for SegMakeActivity. A failed copy returns null and drops out of originsPathList, and its
     * path is never added to copiedPathList. For example, picks [a.jpg, gone.jpg, c.jpg] leave
     * [a.jpg, c.jpg] and produce copies named T-0-a.jpg and T-1-c.jpg. In that example T is the
     * current millis. The index in each name is the position in the filtered list, so same-named
     * picks cannot collide.
     */
    fun openMakeActivity(pathList: ArrayList<String>, pictureType: Int) {
        val dealData = viewModel.dorleBex
        if (dealData == null) {
            showToast(getString(R.string.seg_preview_data_error))
            return
        }
        val existPathList = pathList
            .filter {
                FileUtils.exists(it)
            }
            .let {
                arrayListOf(*it.toTypedArray())
            }
        // Stops with a toast when nothing survives the existence filter, so SegMakeActivity is
        // never opened with empty lists.
        if (existPathList.isEmpty()) {
            showToast(R.string.file_not_exist)
            return
        }
        val copiedPathList = ArrayList<String>()
        val originsPathList = existPathList
            .map { pictureUrl ->
                File(pictureUrl)
            }
            .mapIndexedNotNull { index, file ->
                try {
                    val originSaveDir = AppUtils.getSelectCopyDir(this)
                    val originSaveFile =
                        File(originSaveDir, "${System.currentTimeMillis()}-$index-${file.name}")
                    // Overwrites any existing target, though the timestamp and index prefix
                    // already make the name unique in practice.
                    file.copyTo(originSaveFile, true)
                    // This list records the source path of each successfully copied file, not the
                    // path of the copy.
                    copiedPathList.add(file.path)
                    originSaveFile
                } catch (e: Exception) {
                    null
                }
            }
            .map {
                // Only a path is built here: each copy's name is placed under the check-things
                // dir, and no file is written there by this code.
                val originPathDir = AppUtils.getCheckThingsDir(CylaDorApp.getInstance())
                File(originPathDir, it.name).path
            }
            .let {
                arrayListOf(*it.toTypedArray())
            }
        val intent = Intent(this, SegMakeActivity::class.java)
        intent.putStringArrayListExtra("path_list", copiedPathList)
        intent.putExtra("data", dealData)
        intent.putExtra("bean", data)
        intent.putStringArrayListExtra("originPath_list", originsPathList)
        intent.putExtra("photo_type", pictureType)
        intent.putExtra("save", true)
        intent.putExtra("is_face_first", true)
        intent.putExtra("params:from_func", funcFrom)
        startActivity(intent)
    }

    /**
     * Stores the state as tag "1" or "0" on the static icon. With isAnim, it cancels any running
     * Lottie animation, picks the ok or cancel JSON and plays it at 1.5x while the static icon is
     * hidden. The icon's drawable is swapped immediately, so it is already correct when the end
     * listener reveals it. Without isAnim, only the drawable changes.
     */
    fun updateCollectionIcon(isCollected: Boolean, isAnim: Boolean) {
        if (isCollected) {
            binding.ivCollection.tag = "1"
        } else {
            binding.ivCollection.tag = "0"
        }
        val collectIcon = R.mipmap.collection_select
        if (isAnim) {
            if (binding.lavCollection.isAnimating) {
                binding.lavCollection.cancelAnimation()
            }
            if (isCollected) {
                binding.lavCollection.setAnimation("collection_ok.json")
            } else {
                binding.lavCollection.setAnimation("collection_cancel_black.json")
            }
            binding.lavCollection.speed = 1.5f
            binding.lavCollection.show()
            binding.ivCollection.hide()
            binding.ivCollection.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (isCollected) collectIcon else R.mipmap.collection_black
                )
            )
            binding.lavCollection.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Clears every listener on end, so repeated toggles do not stack old callbacks
                    // that would re-show or re-hide views.
                    binding.lavCollection.removeAllAnimatorListeners()
                    binding.ivCollection.show()
                    binding.lavCollection.hide()
                }
            })
            binding.lavCollection.playAnimation()
        } else {
            binding.ivCollection.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    if (isCollected) collectIcon else R.mipmap.collection_black
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any other binding access that expects the view tree to be attached.
        setContentView(binding.frameContainer)
        initStatusBar(true)
        tabTitles = arrayOf(
            getString(R.string.seg_preview_all),
            getString(R.string.seg_preview_pic),
            getString(R.string.seg_preview_video)
        )
        // A null id throws here, and the same id is reused as a Long for getDealFile below.
        if (dataViewModel.isImageSaved(data.id!!)) {
            updateCollectionIcon(isCollected = true, isAnim = false)
        } else {
            updateCollectionIcon(isCollected = false, isAnim = false)
        }
        val collectView = binding.headerLayout
        collectView.setOnClickListener(CollectClickListener(collectView, 300L, this))
        // The shimmer only starts for this sourceType value and is stopped in onDestroy.
        if (data.sourceType == 3) {
            binding.shimmerView.startShimmer()
        }
        viewModel.getDealFile(data.id!!.toLong(), data.functionType)
            .observe(this, ImageLoadResultHandler(this)::invoke)
        val fragments = mutableListOf<Fragment>()
        // Builds one tab and one PreviewTabFragment per title. param_tab_id takes the values 0, 1
        // and 2, matching the all, pic and video titles in order, and every fragment shares an
        // ImageClickListener bound to this screen.
        tabTitles.forEachIndexed { index, title ->
            val tabLayout = binding.tlPicTypes
            val tabItem = tabLayout.newTab()
            tabItem.text = title
            tabItem.id = index
            tabLayout.addTab(tabItem)
            val fragment = PreviewTabFragment()
            fragment.arguments = Bundle().apply {
                putInt("param_tab_id", index)
            }
            fragment.addClickCallback = ImageClickListener(this)
            fragments.add(fragment)
        }
        binding.viewPager.adapter = PreviewPagerAdapter(supportFragmentManager, lifecycle, fragments)
        // Swiping is disabled, so pages change only through tab selection.
        binding.viewPager.isUserInputEnabled = false
        // Keeps all three pages alive at once (limit 3), so the tab fragments are not recreated
        // when the user switches tabs.
        binding.viewPager.offscreenPageLimit = fragments.size
        // The configure callback runs for each tab whenever the mediator populates tabs. It resets
        // the pager to page 0 without animation each time.
        TabLayoutMediator(binding.tlPicTypes, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
            binding.viewPager.setCurrentItem(0, false)
        }.attach()
        viewModel.selectionLive
            .observe(this, CropUrlSelectionToggle(this)::invoke)
        viewModel.updateLive
            .observe(this, ImageUrlSelectionToggle(this)::invoke)
        // Pressing hides the person preview; releasing shows it again.
        binding.contentLayout.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    v.alpha = 1.0f
                    binding.ivPreviewPerson.visible = true
                }

                MotionEvent.ACTION_DOWN -> {
                    v.alpha = 0.8f
                    binding.ivPreviewPerson.invisible()
                }
            }
            true
        }
        val makingView = binding.titleView
        makingView.setOnClickListener(GenerateClickListener(makingView, 300L, this))
        // Both reporters log the same preview-show event with the bean id and the "seg" tag.
        EventReporter.reportPreviewShow(data.id, "seg")
        UmengEventReporter.reportPreviewShow(data.id, "seg")
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.shimmerView.stopShimmer()
    }

    /**
     * At priority 1 this handler runs before lower-priority subscribers, and cancelling delivery
     * stops the event reaching them. It only records the request; the picker opens later in
     * onResume.
     */
    @Subscribe(priority = 1)
    fun onReselectPicEvent(event: ReselectPicEvent) {
        EventBus.getDefault().cancelEventDelivery(event)
        reselected = true
        reselectType = event.type
    }

    override fun onResume() {
        super.onResume()
        if (reselected) {
            reselected = false
            // Types 0, 1 and 2 map to camera, picture and video; any other value clears the flag
            // and does nothing.
            when (reselectType) {
                0 -> onCamera()
                1 -> onPicture()
                2 -> onVideo()
            }
        }
    }

    /**
     * Style 0 serves both as the picker mode and as the photo_type extra. Null paths are dropped
     * before openMakeActivity checks for existence and copies the files.
     */
    override fun onCamera() {
        val style = 0
        EventReporter.reportPictureClick("seg", style)
        UmengEventReporter.reportPictureClick("seg", style)
        pickImages(mode = style, layoutId = binding.adContainer.id) { pathList ->
            openMakeActivity(ArrayList(pathList.filterNotNull()), style)
        }
    }

    /**
     * Same flow as onCamera, with style 1 as the picker mode and photo type.
     */
    override fun onPicture() {
        val style = 1
        EventReporter.reportPictureClick("seg", style)
        UmengEventReporter.reportPictureClick("seg", style)
        pickImages(mode = style, layoutId = binding.adContainer.id) { pathList ->
            openMakeActivity(ArrayList(pathList.filterNotNull()), style)
        }
    }

    /**
     * Unlike the image routes, picked video paths are passed as an array without existence checks
     * or copying. The dorleBex check happens inside the callback, so it reflects the state when
     * the pick returns.
     */
    override fun onVideo() {
        val style = 2
        EventReporter.reportPictureClick("seg", style)
        UmengEventReporter.reportPictureClick("seg", style)
        pickVideos(layoutId = binding.adContainer.id) {
            val paths = it.toTypedArray()
            if (viewModel.dorleBex == null) {
                showToast(getString(R.string.seg_preview_data_error))
            } else {
                val dorleBex = viewModel.dorleBex!!
                val intent = Intent(this@SegPreviewActivity, VideoEditActivity::class.java)
                intent.putExtra("params_path_list", paths)
                intent.putExtra("params_image_bean", data)
                intent.putExtra("params_image_deal_bean", dorleBex)
                intent.putExtra("params:from_func", funcFrom)
                startActivity(intent)
            }
        }
    }

    /**
     * Returns the fragment instances built in onCreate rather than creating new ones per position;
     * the item count equals the number of tab titles.
     */
    class PreviewPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount() = fragments.size
    }

    companion object {
        const val defaultTab = 0
        /**
         * Carries the three extras that the lazy properties read back: fromType, data and
         * params:from_func.
         */
        fun start(fromType: Int, imageBean: ImageBean, activity: Activity, funcFrom: String) {
            val intent = Intent(activity, SegPreviewActivity::class.java)
            intent.putExtra("fromType", fromType)
            intent.putExtra("data", imageBean)
            intent.putExtra("params:from_func", funcFrom)
            activity.startActivity(intent)
        }
    }
}
