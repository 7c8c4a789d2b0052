/*
 * Hosts a tabbed pager of resource pages whose titles and pages come from a FuncPagerAdapter built
 * for the launching feature, with a TabLayoutMediator keeping tabs and pager in step. Click,
 * page-change and progress callbacks go to listener objects that receive this activity, and an
 * EventBus subscriber clears a page's selection and reloads it.
 */
package com.pelvivel.app.cylador.ui.resourcemanager

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import route.FragmentAnnotation
import route.PageRoute
import app.ui.base.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.TabPager2Binding
import event.RefreshEvent
import org.greenrobot.eventbus.Subscribe
import app.tabs.FuncPagerAdapter
import resource.BackClickListener
import resource.PageChangeListener
import app.imagepick.ProgressViewModel
import app.imagepick.SelectTextUpdater
import resource.TitleClickListener
import app.file.initStatusBar

@FragmentAnnotation
@PageRoute
class ResourceManagerActivity : BaseActivity() {

    /**
     * Read lazily on first use, when the adapter is built in onCreate; a launch without the extra
     * falls back to "unknow".
     */
    private val funcFrom by lazy {
        intent.getStringExtra("params:from_func") ?: "unknow"
    }
    companion object {
        const val defaultIndex = 0
    }

    val binding by lazy {
        TabPager2Binding.inflate(layoutInflater)
    }

    internal val adapter by lazy {
        FuncPagerAdapter(funcFrom,supportFragmentManager, lifecycle)
    }

    val viewModel by viewModels<ProgressViewModel>()
    /**
     * One selection flag per slot, both starting at 0; resDelCallback sets a slot back to 0.
     */
    val selectedFlags = arrayOfNulls<Int?>(2).apply {
        for (index in indices) {
            set(index, 0)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initStatusBar(true)
        for (tab in adapter.names) {
            val newTab = binding.tabLayout.newTab()
            newTab.text = tab
            binding.tabLayout.addTab(newTab)
        }
        binding.vpPager.adapter = adapter
        // A limit equal to the page count keeps every page alive instead of recreating it after
        // swiping away.
        binding.vpPager.offscreenPageLimit = adapter.itemCount
        val mediator = TabLayoutMediator(binding.tabLayout, binding.vpPager) { tab, position ->
            tab.text = adapter.names[position]
        }
        mediator.attach()
        // ViewPager2's first child is its internal RecyclerView, so turning off its overscroll
        // removes the edge glow past the first or last page.
        binding.vpPager.getChildAt(0).apply {
            if (this is RecyclerView) {
                this.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            }
        }
        binding.submitTask.setOnClickListener(BackClickListener(binding.submitTask, 300, this))
        binding.tvTitle.setOnClickListener(TitleClickListener(binding.tvTitle, 300, this))
        binding.vpPager.registerOnPageChangeCallback(PageChangeListener(this))
        viewModel.progressLiveData.observe(this, Observer(SelectTextUpdater(this)))

    }

    /**
     * Called by EventBus for each posted RefreshEvent while this activity is registered; positions
     * below 0 or above 2 are ignored, otherwise the title returns to its default text and that
     * page's view model refreshes.
     */
    @Subscribe
    fun resDelCallback(event: RefreshEvent) {
        if (event.position < 0) return
        if (event.position > 2) return
        selectedFlags[event.position] = 0
        binding.tvTitle.text = "选择"
        adapter.fragments[event.position].getPageViewModel().refresh(event.position, 2)
    }
}
