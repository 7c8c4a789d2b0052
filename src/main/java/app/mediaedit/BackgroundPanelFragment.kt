/*
 * Shows a tabbed panel of background choices: after the view model delivers the image tag list,
 * one page per tag plus a final pure-colour page go into a view pager linked to a tab layout.
 * Shimmer placeholders run until the first successful result. The starting tab is the passed
 * image's tag, or the pure-colour page for certain entry sources and for a transparent pure
 * colour. Clicks on the pages reach the optional listener through handler objects, and a reconnect
 * event retries loading while the pager has no pages.
 */
package app.mediaedit

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import route.FragmentAnnotation
import app.ui.base.BasePermissionFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.google.android.material.tabs.TabLayout
import app.binding.ContentTabBinding
import event.NetStateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.facebook.shimmer.Shimmer
import app.util2.hide
import app.media.deal.SegmentViewModel
import app.util2.AppUtils
import event.TransparentSelectEvent

@FragmentAnnotation
class BackgroundPanelFragment : BasePermissionFragment() {

    /**
     * Public so TabSelectionListener can move the pager and restyle tabs through it.
     */
    lateinit var binding: ContentTabBinding

    private val viewModel by viewModels<SegmentViewModel>()

    /**
     * Image currently applied; its tag decides which tag page starts selected.
     */
    private var imageBean: ImageBean? = null
    private lateinit var dorleBexBean: DorleBexBean
    private var fromType: String? = ""
    /**
     * Receives clicks forwarded by ImageTagClickHandler and DefaultTagClickHandler; while null,
     * those clicks are dropped.
     */
    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The arguments must carry "image_deal_bean"; without it this line throws.
            dorleBexBean = it.getParcelable("image_deal_bean")!!
            imageBean = it.getParcelable("image_bean")
            fromType = it.getString("from_type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ContentTabBinding.inflate((inflater), container, false)
        return binding.root
    }

    /**
     * Called from onViewCreated and again from onNoNetEvent; pages are built only when a
     * successful result arrives.
     */
    override fun onFirstResume() {
        viewModel.getImageTagBeans().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // Placeholders are stopped and hidden only on success, so a failed result leaves
                // the shimmer running.
                binding.tabPlaceholderGroup.root.stopShimmer()
                binding.tabPlaceholderGroup.root.hide()
                binding.imagesPlaceholderGroup.root.stopShimmer()
                binding.imagesPlaceholderGroup.root.hide()
                result.getOrNull()?.let { imageTagBeans ->
                    //默认Tab,放置于最后，
                    val defaultTabName: String = CylaDorApp.getInstance()
                        .getString(R.string.media_edit_background_pure_tab)
                    var defaultPosition = DEFAULT_TAB
                    val fragments = imageTagBeans.mapIndexed { index, it ->
                        val isSelected: Boolean = imageBean?.tag.let { imageTag ->
                            it.id == imageTag?.id
                        }
                        if (isSelected) {
                            defaultPosition = index
                        }
                        // Each tag page is told whether it holds the selected tag and receives the
                        // current background bean.
                        val fragment = DorleBexFragment.instance(it, isSelected, dorleBexBean)
                        fragment.setImageClickListener(ImageTagClickHandler(this, it))
                        return@mapIndexed (it.name to (fragment as Fragment))
                    }.toMutableList()
                    val defaultFragment = ResourcePureFragment.newInstance(0)
                    defaultFragment.setImageClickListener(DefaultTagClickHandler(this))
                    // The pure-colour page is appended last, so with 3 tags it sits at index 3.
                    fragments.add(defaultTabName to defaultFragment)

                    // The limit equals the page count, so every page stays attached while
                    // switching tabs.
                    binding.vpBgContent.offscreenPageLimit = fragments.size
                    binding.vpBgContent.adapter = TabPagerAdapter(fragments, childFragmentManager)
                    // With 3 tags there are 4 pages, so this branch selects index 3, the
                    // pure-colour page.
                    if (fromType == "fromType:resource_preview" ||
                        fromType == "fromType:resource_manager" ||
                        fromType == "fromType:main_dialog" ||
                        (dorleBexBean.isPure && dorleBexBean.imageColor == Color.TRANSPARENT)
                    ) {
                        //来自资源预览、资源管理、主弹窗，或为透明纯色时，选中最后的纯色Tab
                        binding.vpBgContent.setCurrentItem(fragments.size - 1, false)
                        // Posting delays the event until the tab layout's queue runs, after this
                        // setup has finished.
                        binding.tlBgTypes.post { AppUtils.postEvent(TransparentSelectEvent()) }
                    } else {
                        binding.vpBgContent.setCurrentItem(defaultPosition, false)
                    }

                    // Tabs take their titles from TabPagerAdapter.getPageTitle.
                    binding.tlBgTypes.setupWithViewPager(binding.vpBgContent)
                    imageTagBeans.forEach {
                        val _tab = binding.tlBgTypes.newTab() //按照排序展示
                        _tab.text = it.name
                    }
                    val tab = binding.tlBgTypes.newTab()
                    tab.text = defaultTabName
                    binding.tlBgTypes.addOnTabSelectedListener(TabSelectionListener(this))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.tabPlaceholderGroup.root.stopShimmer()
        binding.imagesPlaceholderGroup.root.stopShimmer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetEvent(event: NetStateEvent) {
        if (event.isConnected) {
            // An empty pager means the pages were never built, so loading runs again; once pages
            // exist, reconnects are ignored.
            if (binding.vpBgContent.childCount == 0) {
                onFirstResume()
            }
        }
    }

    /**
     * Wraps the trimmed label in one style span covering its full length; TabSelectionListener
     * passes BOLD or NORMAL.
     */
    fun styleTabText(tab: TabLayout.Tab, style: Int) {
        val label = tab.text.toString().trim()
        val str = SpannableString(label)
        val span = StyleSpan(style)
        str.setSpan(span, 0, label.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tab.setText(str)
    }

    companion object {
        private const val DEFAULT_TAB = 0
    }

    /**
     * Implemented by the host to learn which image or tag the user picked.
     */
    interface Listener {
        /**
         * 用户选择了某个Tag下的一个虚拟图
         */
        fun onImageSelected(imageBean: DorleBexBean)

        /**
         * 用户选择了某个Tag下的一个虚拟图
         */
        fun onImageChanged(dorleBexBean: DorleBexBean)

        /**
         * 用户选择了某个Tag标签
         */
        fun onTagSelected(tagId: Long)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Auto-start is off, so both placeholders share this config and are started explicitly
        // below.
        val shimmerConfig = Shimmer.AlphaHighlightBuilder().setAutoStart(false).build()
        binding.run {
            tabPlaceholderGroup.root.setShimmer(shimmerConfig)
            tabPlaceholderGroup.root.startShimmer()
            imagesPlaceholderGroup.root.setShimmer(shimmerConfig)
            imagesPlaceholderGroup.root.startShimmer()
        }
        onFirstResume()
    }
}
