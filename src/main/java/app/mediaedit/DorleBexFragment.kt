/*
 * Shows one tag's items as a paged list that loads 20 items per request from the activity-scoped
 * SegmentViewModel, with at most one item checked across the fragments that share that model.
 * onViewCreated reads the arguments, initView wires the card click, item clicks, scroll paging and
 * the shimmer, and onFirstResume seeds dataList and requests page 1. Every result of loadPage is
 * appended to dataList, and a copy of the whole list is pushed to the adapter. A click posts (tag
 * id, position) to the view model, and fragments for other tags observe it and uncheck their own
 * item. page, isLoading and dataList are shared by the scroll listener and the load callback.
 */
package app.mediaedit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardListBinding
import app.click2.DorleBexAdapter
import app.media.deal.SegmentViewModel
import app.media.deal.SpaceItemDecoration
import com.facebook.shimmer.Shimmer
import app.ui.base.BasePermissionFragment
import app.util2.hide
import app.util2.lastClickTime
import app.util2.setLastClickTime
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.ImageTagBean

class DorleBexFragment : BasePermissionFragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The three argument keys must match the ones read back in onViewCreated.
         */
        fun instance(imageTag: ImageTagBean, isCurrent: Boolean, dorleBex: DorleBexBean) =
            DorleBexFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param_image_tag_bean", imageTag)
                    putBoolean("param_image_is_current", isCurrent)
                    putParcelable("param_image_deal_bean", dorleBex)
                }
            }
    }

    private var imageTag: ImageTagBean? = null

    private var isCurrent: Boolean = false

    private val viewModel: SegmentViewModel by activityViewModels()

    private lateinit var binding: CardListBinding

    private val adapter by lazy {
        DorleBexAdapter()
    }

    /**
     * page counts from 1. isLoading stops the scroll listener from starting a second request while
     * one is still pending.
     */
    private var page = 1
    private var isLoading = false
    private var dorleBex: DorleBexBean? = null

    /**
     * 已加载的数据列表
     */
    private val dataList: MutableList<DorleBexBean> = mutableListOf()

    /**
     * Gets the picked item on selection and a call with no arguments when the card is tapped.
     */
    var listener: ImageSelectListener? = null

    fun setImageClickListener(listener: ImageSelectListener) {
        this.listener = listener
    }

    /**
     * Returns early, with nothing loaded, if either argument is missing.
     */
    override fun onFirstResume() {
        dataList.clear()
        val imageTag = imageTag ?: return
        val dorleBex = dorleBex ?: return //参数代表当前背景卡片的情况
        //默认当前序列的第一个图标已经选择
        if (isCurrent && (!TextUtils.isEmpty(dorleBex.backImage) || dorleBex.backgroundVideoUrl.isNotEmpty())) {
            dorleBex.isChecked = true
        }
        if (isCurrent) {
            dataList.add(dorleBex)
        }
        val id = imageTag.id //当前序列ID
        loadPage(id)

        // When the selected tag id changes, every item is unchecked, and the thumbnail shows only
        // when the id is this tag's id.
        viewModel.selectedTagIdLiveData.observe(viewLifecycleOwner) {
            adapter.items.forEach { dorleBex -> dorleBex.isChecked = false }
            adapter.notifyDataSetChanged()
            binding.thumbnail.setVisible(it == id)
        }
    }


    override fun initView() {
        val cardView = binding.cardView
        // 300ms 内的重复点击不响应，Checkable 控件除外
        cardView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: taps at 1000 ms and 1200 ms are 200 ms apart, which is not more than 300,
            // so the second tap is ignored unless the card is Checkable.
            if (currentTimeMillis - cardView.lastClickTime > 300L || cardView is Checkable) {
                cardView.setLastClickTime(currentTimeMillis)
                listener?.onCardClick()
            }
        }
        val decoration = SpaceItemDecoration(hashMapOf("left_space" to 5, "right_space" to 5))
        binding.listView.addItemDecoration(decoration)

        adapter.listener = object : DorleBexAdapter.ItemClickListener {
            override fun onItemClick(item: DorleBexBean, position: Int) {
                val list = dataList
                val imageTag = imageTag ?: return
                val tagId = imageTag.id
                // The index is found before the flags are rewritten, so that the previously
                // checked row can be redrawn.
                val selectIndex = list.indexOfFirst {
                    it.isChecked
                }
                // position is an adapter position used as an index into dataList. This works
                // because the adapter holds a copy of dataList in the same order, and the copy
                // holds the same bean objects.
                list.forEachIndexed { index, dorleBex ->
                    dorleBex.isChecked = index == position
                }
                // Fragments for other tags observe this pair and clear their own check.
                viewModel.postSelection(Pair(tagId, position))
                //取消上一个选择，设置当前选择
                listener?.onItemSelected(list[position])
                // -1 means nothing was checked before.
                if (selectIndex != -1) {
                    adapter.notifyItemChanged(selectIndex, list[selectIndex])
                }
                adapter.notifyItemChanged(position, list[position])
            }
        }
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 接近列表末尾且向右滑动时加载下一页
                val layoutManager = recyclerView.layoutManager
                val linearLayoutManager = layoutManager as LinearLayoutManager
                val lastVisibleItemPosition =
                    linearLayoutManager.findLastCompletelyVisibleItemPosition()
                val itemCount = linearLayoutManager.itemCount
                // Example: 20 items with position 14 as the last fully visible one gives a delta
                // of 6, which is below 7, so the next page loads if the list is moving right and
                // no load is pending.
                val delta = itemCount - lastVisibleItemPosition
                if (delta < 7 && !isLoading && dx > 0 && dorleBex != null) {
                    if (imageTag != null) {
                        // The page number moves on before the request and is moved back when
                        // it fails.
                        page = page.inc()
                        isLoading = true
                        loadPage(imageTag!!.id)
                    }
                }
            }
        })
        // The shimmer runs until the first load result arrives, whether it succeeds or fails.
        binding.itemCard.placeholderImage.hide()
        val shimmerConfig: Shimmer =
            Shimmer.AlphaHighlightBuilder().setAutoStart(false).build()
        binding.itemCard.shimmerLayout.setShimmer(shimmerConfig)
        binding.itemCard.shimmerLayout.startShimmer()
        binding.listView.adapter = adapter
    }

    /**
     * Each call observes a new LiveData for this page. The result is applied when it arrives, and
     * isLoading is cleared on both success and failure.
     */
    private fun loadPage(requestId: Long) {
        // Needs dorleBex to be set; it is read with !!.
        val liveData =
            viewModel.getDorleBexData(requestId, dorleBex!!.id, page, 20)
        liveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                val pageItems = it.getOrThrow()
                dataList.addAll(pageItems)
                isLoading = false

                val imageTag = imageTag
                val name = imageTag?.name
                val json = pageItems.toString()

                //停止shimmer
                binding.itemCard.shimmerLayout.stopShimmer()
                binding.itemCard.shimmerLayout.hide()
                adapter.setItems(dataList.toMutableList())
                val selectionLiveData = viewModel.selectionLiveData
                // A selection under this same tag id is ignored. Any other id unchecks the item
                // checked here and redraws its row.
                selectionLiveData.observe(viewLifecycleOwner) { (dataId, _) ->
                    binding.thumbnail.hide()
                    // 其他序列有选中项时，取消本序列的选中项
                    if (dataId == requestId) {
                        return@observe
                    }
                    val selectIndex = dataList.indexOfFirst {
                        it.isChecked
                    }
                    if (selectIndex != -1) {
                        dataList[selectIndex].isChecked = false
                        adapter.notifyItemChanged(selectIndex, dataList[selectIndex])
                    }
                }
            }
            // On page 1 the page number stays at 1. The adapter still gets dataList, so a seeded
            // current item is shown even when the request fails.
            if (it.isFailure) {
                val throwable = it.exceptionOrNull()
                isLoading = false
                // A failed next page is requested again on the next scroll.
                if (page > 1) {
                    page = page.dec()
                }
                //停止shimmer
                binding.itemCard.shimmerLayout.stopShimmer()
                binding.itemCard.shimmerLayout.hide()
                adapter.setItems(dataList.toMutableList())
            }
        }
    }

    interface ImageSelectListener {
        fun onItemSelected(scenesRes: DorleBexBean)
        fun onCardClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageTag?.name
        val count = dataList.count()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // binding is lateinit and must be set here, before onViewCreated runs initView.
        val root = inflater.inflate(R.layout.fragment_images_deal, container, false)

        binding = CardListBinding.bind(root)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        imageTag?.name
        val count = dataList.count()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the shimmer animation when the view is torn down.
        binding.itemCard.shimmerLayout.stopShimmer()
        imageTag?.name
        val count = dataList.count()
    }

    override fun onPause() {
        super.onPause()
        imageTag?.name
        val count = dataList.count()
    }

    override fun onResume() {
        super.onResume()
        imageTag?.name
        val count = dataList.count()
    }

    override fun onStart() {
        super.onStart()
        imageTag?.name
        val count = dataList.count()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read before initView and onFirstResume, which both depend on them.
        // requireArguments throws if the fragment was built without arguments.
        imageTag = requireArguments().getParcelable<ImageTagBean>("param_image_tag_bean")
        isCurrent = requireArguments().getBoolean("param_image_is_current", false)
        dorleBex = requireArguments().getParcelable<DorleBexBean>("param_image_deal_bean")
        imageTag?.name
        dataList.count()
        initView()
        onFirstResume()
    }


}
