/*
 * Hosts a four-tab pager of ID-photo choices. The first page is a size fragment with empty
 * arguments, and the others are type-list fragments given their tab index. Tabs and pages line up
 * by position in the shared title and fragment lists. A view-model live-data stream is observed
 * with this activity as lifecycle owner. Every intent started from here carries the originating
 * function tag onward, and an action stored in pendingAction is consumed on the next resume.
 */
package com.pelvivel.app.cylador.ui.idphoto

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import analytics.EventReporter
import app.ui.base.BaseActivity
import app.binding.TabToolbarBinding
import app.idphoto.DebouncedClickListener
import app.idphoto.IdPhotoSizeFragment
import app.idphoto.IdPhotoViewModel
import app.idphoto.IdSelectCallback
import app.idphoto.IdTypeListFragment
import route.PageRoute
import app.file.SystemUtils
import app.util2.AppUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

@PageRoute
class IdSelectActivity: BaseActivity() {

    companion object {
        const val defaultTabIndex = 0
    }

    /**
     * onResume clears this before its feature check, so the action runs at most once and is
     * dropped if the check fails.
     */
    var pendingAction: Runnable? = null

    private val tabTitles = mutableListOf(
        "常规尺寸",
        "考试照片",
        "护照签证",
        "生活其他"
    )

    val binding by lazy {
        TabToolbarBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<IdPhotoViewModel>()

    /**
     * A missing extra falls back to "unknow"; the value is both reported and forwarded by
     * startActivity.
     */
    private val fromFunc by lazy {
        intent.getStringExtra("params:from_func") ?: "unknow"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        SystemUtils.initStatusBar(this, true, false)

        // Appends "_bj" to the origin tag, so an origin of "home" reports "home_bj".
        EventReporter.reportMemberShow(fromFunc + "_bj")

        // 返回上一页
        val backView = binding.imageView
        backView.setOnClickListener(DebouncedClickListener(backView, 300L, this))

        val fragments = mutableListOf<Fragment>()
        for (index in tabTitles.indices) {
            val title = tabTitles[index]
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                text = title
                // Tab ids equal their position, matching the index handed to each fragment below.
                this.id = index
            })
            fragments.add(
                if (index == defaultTabIndex) {
                    IdPhotoSizeFragment().apply {
                        arguments = Bundle()
                    }
                } else {
                    IdTypeListFragment().apply {
                        arguments = Bundle().apply {
                            putInt("index", index) // 0 尺寸fragment
                        }
                    }
                }
            )
        }

        val adapter = IdPhotoPagerAdapter(supportFragmentManager, lifecycle, fragments)
        binding.viewPager.adapter = adapter
        // Setting the limit to the page count keeps every page retained off screen once created.
        binding.viewPager.offscreenPageLimit = fragments.size

        // On attach the mediator repopulates tabs from the adapter's count and labels each by
        // position, so tabTitles and fragments must stay the same size.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, object :
            TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                tab.text = tabTitles[position]
            }
        }).attach()

        viewModel.liveData.observe(this, IdSelectCallback(this))
    }

    override fun onResume() {
        super.onResume()
        pendingAction?.apply {
            pendingAction = null
            if (AppUtils.isFeatureEnabled()) {
                run()
            }
        }
    }

    override fun startActivity(intent: Intent?) {
        // A null intent passes through unchanged; otherwise any existing from_func extra is
        // overwritten with this activity's tag.
        super.startActivity(intent?.apply {
            putExtra("params:from_func", fromFunc)
        })
    }

    /**
     * Returns the prebuilt fragment instances by position instead of constructing new ones.
     */
    class IdPhotoPagerAdapter(
        fragmentManager: FragmentManager, lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

    }
}
