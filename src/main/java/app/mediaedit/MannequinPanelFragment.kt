/*
 * Shows a cancel icon and one tab and page per mannequin category, loaded through
 * SegmentViewModel.queryMannequinTab. When the result succeeds, each category gets a tab with its
 * name and numeric id, plus a MannequinFragment page whose selections are relayed to
 * listener.onMannequinSelected. The icon reports onCancel through DebouncedClickListener. The
 * observer is bound to viewLifecycleOwner, so it stops receiving results once the view is
 * destroyed.
 */
package app.mediaedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.TabPagerBinding5
import app.media.deal.SegmentViewModel
import app.ui.base.BasePermissionFragment
import app.util2.setVisible
import app.cylador.util.isSuccess
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.google.android.material.tabs.TabLayoutMediator

class MannequinPanelFragment : BasePermissionFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel by viewModels<SegmentViewModel>()

    private lateinit var binding: TabPagerBinding5

    var listener: MannequinPanelListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabPagerBinding5.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.image.setOnClickListener(DebouncedClickListener(binding.image, 300L, this))
        onFirstResume()
    }

    override fun onFirstResume() {
        viewModel.queryMannequinTab().observe(viewLifecycleOwner) { result ->
            if (result.isSuccess("")) {
                result.getOrNull()!!.apply {
                    val fragmentList = mutableListOf<Fragment>()
                    this.forEachIndexed { index, item ->
                        val itemTitle = item.pictureCategoryName
                        // toInt throws NumberFormatException if pictureCategory is not a plain
                        // integer.
                        val itemId = item.pictureCategory.toInt()
                        val mannequinPagerTab = binding.tabLayout.newTab()
                        mannequinPagerTab.text = itemTitle
                        mannequinPagerTab.id = itemId
                        binding.tabLayout.addTab(mannequinPagerTab)
                        // Each page receives its category and position index. Its callback reads
                        // listener when a click happens, so a listener assigned later still
                        // receives selections.
                        val fragment = MannequinFragment.newInstance(item, index).apply {
                            itemClickCallback = { mannequinBean ->
                                listener?.onMannequinSelected(mannequinBean)
                            }
                        }
                        fragmentList.add(fragment)
                    }
                    // The tab strip is shown only for two or more categories; with a single
                    // category, its page fills the panel with no visible tab.
                    binding.tabLayout.setVisible(this.size > 1)
                    binding.viewPager.adapter =
                        MediaEditActivity.PageAdapter(childFragmentManager, lifecycle, fragmentList)
                    // Keeps all pages alive. coerceAtLeast(1) keeps the limit valid for an empty
                    // list, since ViewPager2 rejects 0; for example, 0 categories gives a limit of
                    // 1.
                    binding.viewPager.offscreenPageLimit = fragmentList.size.coerceAtLeast(1)
                    // Titles are looked up by position in the same result list, which matches the
                    // order of fragmentList.
                    TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                        tab.text = this[position].pictureCategoryName
                    }.attach()
                }
            }
        }
    }

    interface MannequinPanelListener {
        fun onCancel()
        fun onMannequinSelected(mannequin: MannequinBean)
    }
}
