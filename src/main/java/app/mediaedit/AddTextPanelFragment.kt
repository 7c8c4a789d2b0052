/*
 * Hosts the add-text panel: a tab layout over a view pager whose pages come from TabPagerAdapter,
 * plus close and confirm icons that report to listener. onViewCreated runs initView, which wires
 * the icons and builds the adapter, before onFirstResume attaches that adapter to the pager, so
 * the order of these two calls matters. If no context is available, the adapter stays null and the
 * pager gets no pages.
 */
package app.mediaedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TabPagerBinding4
import app.ui.base.BasePermissionFragment
import com.google.android.material.tabs.TabLayoutMediator
import adapter.TabPagerAdapter

class AddTextPanelFragment : BasePermissionFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var binding: TabPagerBinding4

    var listener: AddTextListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabPagerBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        onFirstResume()
    }

    override fun onFirstResume() {
        adapter?.let { adapter ->
            binding.viewPager.adapter = this.adapter
            // Swiping is off, so pages change only through the tabs.
            binding.viewPager.isUserInputEnabled = false
            // Keeps every page alive at once, so switching tabs does not recreate page fragments.
            binding.viewPager.offscreenPageLimit = adapter.itemCount
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = adapter.tabTitles[position]
            }.attach()
        }
    }

    private var adapter: TabPagerAdapter? = null

    override fun initView() {
        binding.iconFirst.setOnClickListener(AddTextCloseClickListener(binding.iconFirst, 300L, this))
        binding.iconSecond.setOnClickListener(AddTextConfirmClickListener(binding.iconSecond, 300L, this))
        context?.apply {
            adapter = TabPagerAdapter(this, childFragmentManager, lifecycle)
        }
    }

    interface AddTextListener {
        fun onClose()
        fun onFinish()
    }
}
