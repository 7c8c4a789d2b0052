/*
 * A fragment that shows image tags as tabs over a ViewPager. Its first-resume hook fetches tags
 * with type 0 when fromType is 0 and 1 otherwise, then observes the result to rebuild the
 * adapter's tag list, the tabs and the pager. onCreate must run first so fromType is set before
 * the lazy adapter reads it. A NetStateEvent subscriber re-fetches after reconnecting if no tags
 * loaded.
 */
package app.home2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import route.FragmentAnnotation
import app.binding.TabPagerBinding2
import event.NetStateEvent
import app.security.SecurityUtils
import app.tabs.TagPagerAdapter
import app.ui.base.LazyLoadFragment
import viewmodel.observeState
import com.galberio.cylador.video.cutout.R
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentAnnotation
class MattTabFragment : LazyLoadFragment() {

    /**
     * Read from the "from_type" argument; any non-zero value, such as 3, maps to fetch type 1.
     */
    private var fromType = 0

    private val viewModel by viewModels<ImageTagViewModel>()

    private lateinit var binding: TabPagerBinding2

    /**
     * Lazy, so fromType is captured on first use after onCreate, not at construction.
     */
    private val tabsAdapter by lazy {
        TagPagerAdapter(fromType, childFragmentManager, lifecycle)
    }

    override fun onFirstResume() {
        viewModel.fetchTagImages(if (fromType == 0) 0 else 1)
        viewModel.tagsResult.observeState(viewLifecycleOwner) {
            onSuccess {
                // Clearing first lets a later success, such as a re-fetch after reconnecting,
                // replace the tags instead of appending duplicates.
                tabsAdapter.tags.clear()
                tabsAdapter.tags.addAll(it.map {
                    SecurityUtils.imageTagToTagBean(it)
                }.toList())
                binding.tabLayout.removeAllTabs()
                tabsAdapter.tags.forEach { _ ->
                    binding.tabLayout.run {
                        addTab(newTab())
                    }
                }
                binding.viewPager.adapter = tabsAdapter
                // Keeps every page alive; with 5 tags the limit is 5.
                binding.viewPager.offscreenPageLimit = tabsAdapter.count
                binding.tabLayout.setupWithViewPager(binding.viewPager)

            }
            // Errors are ignored here; the reconnect handler below retries the fetch.
            onError { _, _ ->
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fromType = it.getInt("from_type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_matt_tab, container, false)
        // Tracks the id of the child view being looked up, for the error message
        var missingId = R.id.home_tab
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId)
        if (tabLayout != null) {
            missingId = R.id.image_viewpager
            val pager = ViewBindings.findChildViewById<ViewPager>(view, missingId)
            if (pager != null) {
                val root = view as ConstraintLayout
                binding = TabPagerBinding2(
                    root,
                    tabLayout,
                    pager
                )
                return root
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    // 有网络重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetEvent(event: NetStateEvent) {
        // Re-fetches only when nothing has loaded yet, so a reconnect does not reload tabs already
        // shown.
        if (event.isConnected && tabsAdapter.tags.size <= 0) {
            viewModel.fetchTagImages(if (fromType == 0) 0 else 1)
        }
    }
}
