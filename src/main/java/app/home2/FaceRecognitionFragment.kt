/*
 * Shows a tab bar over a view pager whose pages are built from tags fetched through the view model
 * on the fragment's first resume. onCreateView inflates the layout and builds the binding by hand,
 * throwing if either required view is missing. The success callback then converts each fetched
 * item to a tag bean, adds one tab per tag, attaches the adapter and shows the tab bar only when
 * there is more than one tag.
 */
package app.home2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.tabs.TagPagerAdapter
import app.binding.SimpleTabPagerBinding
import app.security.SecurityUtils
import app.ui.base.LazyLoadFragment
import app.util2.setVisible
import viewmodel.observeState
import com.galberio.cylador.video.cutout.R
import com.google.android.material.tabs.TabLayout

class FaceRecognitionFragment : LazyLoadFragment() {
    companion object {
        const val DEFAULT_TAB = 0
    }

    private val tabAdapter by lazy {
        TagPagerAdapter(2, childFragmentManager, lifecycle)
    }


    lateinit var binding: SimpleTabPagerBinding

    private val viewModel: ImageTagViewModel by viewModels()

    /**
     * The observer uses the view lifecycle owner and writes to binding, so onCreateView must have
     * run before this.
     */
    override fun onFirstResume() {
        viewModel.fetchTagImages(2)
        viewModel.tagsResult.observeState(viewLifecycleOwner) {
            onSuccess {
                tabAdapter.tags.addAll(it.map { bean -> SecurityUtils.imageTagToTagBean(bean) }.toList())
                binding.tabLayout.removeAllTabs()
                tabAdapter.tags.forEach { _ ->
                    binding.tabLayout.addTab(binding.tabLayout.newTab())
                }
                binding.viewPager.adapter = tabAdapter
                // Setting the offscreen limit to the page count keeps every page alive; with 3
                // tags, none is destroyed when swiped away.
                binding.viewPager.offscreenPageLimit = tabAdapter.count
                binding.tabLayout.setupWithViewPager(binding.viewPager)
                binding.tabLayout.setVisible(tabAdapter.tags.size > 1)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_face_recognition, container, false)
        val homeTab = ViewBindings.findChildViewById<TabLayout>(root, R.id.home_tab)
        if (homeTab != null) {
            val imageViewpager = ViewBindings.findChildViewById<ViewPager>(root, R.id.image_viewpager)
            if (imageViewpager != null) {
                binding = SimpleTabPagerBinding(root as ConstraintLayout, homeTab, imageViewpager)
                return root
            }
        }
        // Reached only when a lookup failed; home_tab is checked first, so if both are missing the
        // error names home_tab.
        val missingId: Int = when {
            homeTab == null -> R.id.home_tab
            else -> R.id.image_viewpager
        }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }
}
