/*
 * Shows tag-grouped images in tabs backed by a pager. When the fragment first resumes, it asks the
 * view model for tags. Each successful result replaces the adapter's tag list, rebuilds the tabs
 * and reattaches the adapter. The binding set in onCreateView must exist before that callback
 * runs.
 */
package app.home2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.TabPagerBinding2
import app.security.SecurityUtils
import app.tabs.TagPagerAdapter
import app.ui.base.LazyLoadFragment
import com.galberio.cylador.video.cutout.R
import viewmodel.observeState

class ImageMergeFragment : LazyLoadFragment()  {
    lateinit var binding: TabPagerBinding2
    private val viewModel by viewModels<ImageTagViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_image_merge, container, false)
        binding = TabPagerBinding2.bind(inflate)

        return inflate
    }

    /**
     * This is built on first access, which happens inside the success callback, so it is created
     * only after the view exists.
     */
    private val pagerAdapter by lazy {
        TagPagerAdapter(
            3,
            childFragmentManager,
            lifecycle
        )
    }

    override fun onFirstResume() {
        viewModel.fetchTagImages(2)
        viewModel.tagsResult.observeState(viewLifecycleOwner) {
            onSuccess {
                // Clearing first keeps a repeated success from appending duplicate tags.
                pagerAdapter.tags.clear()
                pagerAdapter.tags.addAll(it.map {
                    SecurityUtils.imageTagToTagBean(it)
                }.toList())
                binding.run {
                    tabLayout.removeAllTabs()
                    pagerAdapter.tags.forEach {
                        tabLayout.addTab(binding.tabLayout.newTab()) //将tab数量设置为tab标题的个数
                    }

                    viewPager.adapter = pagerAdapter
                    viewPager.offscreenPageLimit = pagerAdapter.count // 预缓存所有未被创建的页
                    // This call links the tabs to the pager, so it runs after the adapter is
                    // assigned.
                    tabLayout.setupWithViewPager(viewPager)
                }
            }
        }
    }

    companion object {
        const val START_INDEX = 0
    }
}
