/*
 * Shows work items in a three-column grid, with the second list of the view model's result pair
 * placed ahead of the first list, since its entries carry a task state and progress.
 * onResumeUpdate asks the view model to load the pair. The result observer then reports the total
 * count, switches between the empty view and the list, splits the items between the two adapters
 * and caps them by the limit read from the arguments. For the second list it also watches task
 * records in TaskManager's DAO and copies their state and progress into the shown items. The
 * binding set in onCreateView must exist before onViewFirstVisible runs.
 */
package com.pelvivel.app.cylador.ui.videopreview.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MakeWorkerAdapter
import adapter.UserWorkerAdapter
import app.ui.base.OnItemClickListener
import app.binding.RecyclerHeaderBinding
import app.task2.TaskManager
import app.ui.base.LazyLoadFragment
import app.util2.hide
import app.util2.show
import app.viewmodel.MakeViewModel
import com.pelvivel.app.cylador.core.work.WorkState
import com.pelvivel.app.cylador.data.bean.WorkerBean
import com.pelvivel.app.cylador.widget.ThreeColumnSpacingDecoration

class AllWorkerFragment : LazyLoadFragment() {

    private val viewModel by viewModels<MakeViewModel>()

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: RecyclerHeaderBinding

    /** 当前正在观察的任务查询 */
    private val taskSources = mutableListOf<LiveData<*>>()

    /** 点击作品时的回调 */
    var onItemClick: ((WorkerBean) -> Unit)? = null

    /** 作品数量变化时回调 */
    var onCountChanged: ((Int) -> Unit)? = null

    // ── Adapter ──────────────────────────────────────────────────

    /** 取消/删除操作处理 */
    private val secondaryAdapter by lazy {
        // The cancel click and the delete click both call loadMakes with the clicked item's id;
        // neither changes the adapter's list directly.
        MakeWorkerAdapter().apply {
            onCancelClick = { make ->
                viewModel.loadMakes(make.id)
            }
            onDeleteClick = { make ->
                viewModel.loadMakes(make.id)
            }
        }
    }

    /** 点击事件委托给 onItemClick */
    private val primaryAdapter by lazy {
        UserWorkerAdapter().apply {
            listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    // The clicked item is looked up in this adapter's own items, so the position
                    // passed in must index that list.
                    this@AllWorkerFragment.onItemClick?.invoke(items[position])
                }
            }
        }
    }

    private val concatAdapter by lazy {
        // Rows of secondaryAdapter come first, so task items appear above the items of the first
        // list.
        ConcatAdapter(secondaryAdapter, primaryAdapter)
    }

    // ── 生命周期 ─────────────────────────────────────────────────

    override fun onViewFirstVisible() {
        // Without arguments the limit is Int.MAX_VALUE, which means no cap and a grid that can
        // scroll; newInstance always sets the limit.
        val limit = arguments?.getInt(EXTRA_LIMIT) ?: Int.MAX_VALUE
        binding.recyclerView.apply {
            addItemDecoration(ThreeColumnSpacingDecoration())
            adapter = concatAdapter
            animation = null
            layoutManager = object : GridLayoutManager(this@AllWorkerFragment.context, 3) {
                // limit 为 Int.MAX_VALUE 时才允许纵向滚动
                override fun canScrollVertically() = limit == Int.MAX_VALUE
            }
        }
        viewModel.getResultHolder().observe(viewLifecycleOwner) { pair ->
            val success = pair.first
            val fault   = pair.second
            // The reported count is the full total even when the grid is capped; for example, 4 +
            // 5 items with limit 6 report 9.
            val totalCount = success.size + fault.size
            onCountChanged?.invoke(totalCount)
            // A cap from an earlier list is dropped first, so each adapter shows its real count
            // unless capped below.
            secondaryAdapter.itemCountOverride = -1
            primaryAdapter.itemCountOverride = -1
            when {
                // 两个列表均为空
                success.isEmpty() && fault.isEmpty() -> showEmptyState()
                // 仅有 success 列表
                success.isNotEmpty() && fault.isEmpty() -> {
                    showList()
                    secondaryAdapter.clearItems()
                    // 超出 limit 时限制 primary 的显示数量
                    if (totalCount > limit) primaryAdapter.itemCountOverride = limit
                    primaryAdapter.replaceItems(success)
                }
                // 仅有 fault 列表
                success.isEmpty() && fault.isNotEmpty() -> {
                    showList()
                    primaryAdapter.clearItems()
                    // 超出 limit 时限制 secondary 的显示数量
                    if (totalCount > limit) secondaryAdapter.itemCountOverride = limit
                    secondaryAdapter.replaceItems(fault)
                }
                // 两侧都有：secondary 优先占据，primary 补足剩余数量
                else -> {
                    showList()
                    // Secondary takes up to limit rows and primary gets what is left. With limit
                    // 6, 4 and 5 items show as 4 and 2; 8 and 5 items show as 6 and 0, because
                    // coerceAtLeast stops the count from going negative.
                    if (totalCount > limit) {
                        secondaryAdapter.itemCountOverride = minOf(fault.size, limit)
                        primaryAdapter.itemCountOverride = (limit - fault.size).coerceAtLeast(0)
                    }
                    secondaryAdapter.replaceItems(fault)
                    primaryAdapter.replaceItems(success)
                }
            }
            // Query LiveData from an earlier result are detached first, so each new result leaves
            // only the queries registered below under observation instead of piling up observers.
            taskSources.forEach { it.removeObservers(viewLifecycleOwner) }
            taskSources.clear()
            // 存在后台任务时，观察未失败任务的状态变化
            if (fault.isNotEmpty()) {
                // Items already in the FAILED state are not queried; ids are compared as strings
                // because task records hold string ids.
                val unfinishedIds = fault.filter { it.state != WorkState.FAILED }
                    .map { it.id.toString() }
                // This query accepts every WorkState, so any change to a matching record's state
                // or progress rewrites the secondary items.
                TaskManager.dao.queryByIdsAndStates(unfinishedIds, WorkState.values().toList()).also { taskSources += it }.observe(viewLifecycleOwner) {
                    val details = if (it != null) {
                        // Each current entry takes the state and progress of the task record with
                        // its id, or is kept if none matches. A null result empties the list.
                        secondaryAdapter.items.map { oldBean ->
                            it.find { it.id == oldBean.id.toString() }
                                ?.let { task -> oldBean.copy(state = task.state, progress = task.progress) } ?: oldBean
                        }
                    } else emptyList()
                    secondaryAdapter.replaceItems(details)
                }
                // 观察已进入终态（成功/失败）的任务
                TaskManager.dao.queryByIdsAndStates(unfinishedIds, listOf(WorkState.SUCCEEDED, WorkState.FAILED))
                    .also { taskSources += it }
                    .observe(viewLifecycleOwner) { finished ->
                        secondaryAdapter.replaceItems(secondaryAdapter.items.map { oldBean ->
                            finished.find { it.id == oldBean.id.toString() }
                                ?.let { task -> oldBean.copy(state = task.state, progress = task.progress) } ?: oldBean
                        })
                    }
            }
        }
        viewModel.count.observe(this) {
            // A count of zero is reported and also switches the fragment to the empty view.
            onCountChanged?.invoke(it)
            if (it == 0) showEmptyState()
        }
    }

    override fun onResumeUpdate() {
        // Runs on each resume update; the resulting pair reaches the observer registered in
        // onViewFirstVisible.
        viewModel.loadPairs()
    }

    // ── 视图创建 ────────────────────────────────────────────────

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerHeaderBinding.inflate(inflater, container, false)
        return binding.root
    }

    // ── UI 状态 ──────────────────────────────────────────────────

    private fun showEmptyState() {
        binding.recyclerView.hide()
        binding.textView.show()
        // Emptying both adapters keeps stale rows from reappearing when the list is shown again.
        secondaryAdapter.clearItems()
        primaryAdapter.clearItems()
    }

    private fun showList() {
        binding.recyclerView.show()
        binding.textView.hide()
    }

    // ── Companion ────────────────────────────────────────────────

    companion object {
        private const val EXTRA_LIMIT = "params_worker_size"

        /**
         * The limit is kept in the arguments so a recreated fragment reads it back in onViewFirstVisible.
         */
        fun newInstance(limit: Int) = AllWorkerFragment().apply {
            arguments = bundleOf(EXTRA_LIMIT to limit)
        }
    }
}
