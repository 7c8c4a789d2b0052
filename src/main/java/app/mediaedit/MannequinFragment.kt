/*
 * Shows one tab's items in a grid and loads them from the view model page by page as the user
 * scrolls down. newInstance stores the tab and its index as arguments, and onCreate reads them
 * back. Only the first tab (index 0) calls initView and onFirstResume itself from onViewCreated.
 * The scroll listener and loadPage share the page counter and the loadingMore flag, so that only
 * one request for a following page is open at a time. A failed request moves the counter back one
 * page.
 */
package app.mediaedit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.MannequinHolder
import app.binding.RecyclerPairBinding
import app.media.deal.SegmentViewModel
import app.media.deal.SpaceItemDecoration
import app.ui.base.LazyLoadFragment
import com.pelvivel.app.cylador.data.bean.MannequinBean
import com.pelvivel.app.cylador.data.bean.MannequinTab

class MannequinFragment : LazyLoadFragment() {

    private lateinit var binding: RecyclerPairBinding

    private var tab: MannequinTab? = null
    private var tabIndex: Int = 0

    private val viewModel: SegmentViewModel by viewModels()

    val adapter by lazy { MannequinHolder() }

    private var page: Int = 1
    private val pageSize = 20

    private var loadingMore = false
    private var decorationsAdded = false
    private var dataRequested = false

    var itemClickCallback: ((MannequinBean) -> Unit)? = null

    override fun onFirstResume() {
        // The early return applies only to the first tab. For any other index, each call requests
        // the current page again.
        if ((dataRequested || adapter.itemCount > 0) && tabIndex == FIRST_INDEX) return
        dataRequested = true
        loadPage(page, pageSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tab = it.getParcelable(ARG_TAB)
            tabIndex = it.getInt(ARG_TAB_INDEX)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flags are reset with each new view, so a recreated view gets its decoration,
        // listeners and, while the list is empty, its first page again.
        decorationsAdded = false
        dataRequested = false
        // A request still open belongs to the old view's lifecycle, so its result is dropped.
        // Undoing the increment lets that page be requested again; for example, a page 3 still
        // loading resets the counter to 2.
        if (loadingMore) {
            loadingMore = false
            page--
        }
        return RecyclerPairBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (tabIndex == FIRST_INDEX) {
            initView()
            onFirstResume()
        }
    }

    override fun initView() {
        // As in onFirstResume, the guard only holds for the first tab.
        if (decorationsAdded && tabIndex == FIRST_INDEX) return
        decorationsAdded = true

        binding.secondList.addItemDecoration(
            SpaceItemDecoration(
                hashMapOf(
                    "left_space" to 8,
                    "right_space" to 8,
                    "top_space" to 8,
                    "bottom_space" to 8
                )
            )
        )
        binding.secondList.itemAnimator = null
        binding.secondList.adapter = adapter
        binding.secondList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast requires the list to use a GridLayoutManager; any other layout manager
                // throws here.
                val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                val lastVisibleItemPosition =
                    gridLayoutManager.findLastCompletelyVisibleItemPosition()
                val itemCount = gridLayoutManager.itemCount
                // 接近列表底部时加载下一页
                if (itemCount - lastVisibleItemPosition < 10 && dy > 0) {
                    if (loadingMore) return
                    loadingMore = true
                    // The pre-increment updates the field before the request, so loadPage receives
                    // the new page number.
                    loadPage(++page, pageSize)
                }
            }
        })

        adapter.listener = MannequinItemClickListener(this)
    }

    private fun loadPage(page: Int, pageSize: Int) {
        // The tab and its pictureCategory must be present, or the non-null assertion throws.
        viewModel.getMannequinList(tab?.pictureCategory!!.toLong(), page, pageSize)
            .observe(viewLifecycleOwner) { result ->
                result.onSuccess {
                    loadingMore = false
                    adapter.addItems(it)
                }
                result.onFailure {
                    loadingMore = false
                    // The parameter shadows the field. The field falls back one page so the next
                    // scroll retries the same page, and it never drops below 1.
                    if (page > 1) this.page = page - 1
                }
            }
    }

    companion object {
        private const val ARG_TAB = "mannequin_tab"
        private const val ARG_TAB_INDEX = "mannequin_tab_index"
        const val FIRST_INDEX = 0

        @JvmStatic
        fun newInstance(tab: MannequinTab, tabIndex: Int): MannequinFragment {
            return MannequinFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_TAB, tab)
                    putInt(ARG_TAB_INDEX, tabIndex)
                }
            }
        }
    }
}
