/*
 * Shows mannequin categories as tabs over a pager, with one MannequinFragment per category, and
 * passes picks and close taps to a host listener. When the view is created, the close button is
 * wired and the category list is requested from SegmentViewModel. A success result builds the
 * tabs, the fragments and the pager adapter. The host must set the listener, or the events are
 * dropped.
 */
package app.mediaedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.TabPagerBinding5
import app.media.deal.SegmentViewModel
import app.ui.base.BasePermissionFragment
import app.util2.setVisible
import app.util2.singleClick
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.google.android.material.tabs.TabLayoutMediator

class AddDynamicStickersFragment : BasePermissionFragment() {
    private lateinit var binding: TabPagerBinding5
    private val viewModel by viewModels<SegmentViewModel>()

    var listener: SelectionListener? = null

    /**
     * The host implements this to receive the chosen MannequinBean and close requests.
     */
    interface SelectionListener {
        fun onMannequinSelected(bean: MannequinBean)
        fun onCloseClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabPagerBinding5.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // singleClick wraps the click handling, and the listener is read only when the tap
        // happens.
        binding.image.singleClick {
            listener?.onCloseClick()
        }
        // Calling onFirstResume here starts loading as soon as the view exists.
        onFirstResume()
    }

    override fun onFirstResume() {
        // Observing with viewLifecycleOwner ties the observer to the view's lifetime. Only the
        // success branch is handled.
        viewModel.getMannequinTabs(1).observe(viewLifecycleOwner, Observer {
            it.onSuccess { tabTypes ->
                val position = INITIAL_TAB_INDEX
                val mannequinFragments = mutableListOf<MannequinFragment>()
                tabTypes.forEachIndexed { index, mannequinTab ->
                    binding.tabLayout.newTab().apply {
                        text = mannequinTab.pictureCategoryName
                        id = mannequinTab.pictureCategory.toInt()
                        binding.tabLayout.addTab(this)
                    }
                    val fragment = MannequinFragment()
                    val bundle = Bundle()
                    // MannequinFragment receives its category and its position through these
                    // arguments.
                    bundle.putParcelable("mannequin_tab", mannequinTab)
                    bundle.putInt("mannequin_tab_index", index)
                    fragment.arguments = bundle
                    // A pick inside a child fragment goes to whatever listener is set at that
                    // moment.
                    fragment.itemClickCallback = { mannequinBean ->
                        listener?.onMannequinSelected(mannequinBean)
                    }
                    mannequinFragments.add(fragment)
                }
                // The tab strip shows only with two or more categories, so a single category shows
                // just the pager.
                binding.tabLayout.setVisible(tabTypes.size > 1)
                binding.viewPager.adapter =
                    MediaEditActivity.PageAdapter(childFragmentManager, lifecycle, mannequinFragments)
                // Every page stays alive. coerceAtLeast(1) stops an empty list from setting 0,
                // which ViewPager2 rejects with an exception.
                binding.viewPager.offscreenPageLimit = mannequinFragments.size.coerceAtLeast(1)
                // Tabs are labelled by position, so position 2 gets the third category's name.
                TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                    tab.text = tabTypes[position].pictureCategoryName
                }.attach()
            }
        })
    }

    companion object {
        const val INITIAL_TAB_INDEX = 0
    }

}
