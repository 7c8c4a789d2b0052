/*
 * Shows a grid of images or video segments inside a lazily loaded fragment, lets the user toggle
 * items, and hands the chosen ones to MediaEditActivity when the add control is tapped. On first
 * visibility it starts a load through the view model, picked by resource type, then observes
 * getImages() and feeds each successful list, with a header entry in front, into the adapter.
 * Selection lives in each ImageBean's isSelect flag. Every toggle or bulk change redraws the
 * adapter and then calls refreshSelectionState, which switches the add controls on or off. The
 * binding is set in onCreateView and must exist before onViewFirstVisible or any selection call.
 */
package app.imageselect

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapter.ImageSelectItem
import app.binding.RecyclerPanelBinding
import app.dialog.ImageSelectorDialog
import app.ui.base.LazyLoadFragment
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.ui.main.resource.MainResourceType
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.widget.OffsetDecoration
import viewmodel.observeState

@SuppressLint("NotifyDataSetChanged")
class MainResourceDialog2 : LazyLoadFragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: RecyclerPanelBinding

    private val viewModel: ImageSelectViewModel by viewModels<ImageSelectViewModel>()

    /** 选中列表变化回调 */
    var onUrlsSelectionChanged: ((List<String>) -> Unit)? = null

    /** 全选 / 取消全选状态变化回调 */
    var onAllSelectedChanged: ((isAllSelected: Boolean) -> Unit)? = null

    /** 点击添加按钮后的回调 */
    var onDismissAction: (() -> Unit)? = null


    /**
     * Read from the "resource_type" argument on first access; requireArguments throws if the
     * fragment has no arguments, so create it through newInstance.
     */
    private val resourceType: MainResourceType? by lazy {
        requireArguments().getParcelable<MainResourceType>("resource_type")
    }

    /**
     * Falls back to "unknow" when the arguments or the key are absent; passed unchanged as
     * funcFrom to MediaEditActivity.
     */
    private val fromFunc: String by lazy {
        arguments?.getString("params:from_func") ?: "unknow"
    }

    /**
     * Built on first use and given a SelectionToggleHandler that wraps this fragment.
     */
    private val adapter: ImageSelectItem by lazy { ImageSelectItem(SelectionToggleHandler(this)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lookups are nested, so missingId always names the first view that is absent. For
        // example, if cl_add_bg is found but recyclerView is not, the exception names
        // recyclerView.
        val view = inflater.inflate(R.layout.dialog_main_resource_item, container, false)
        // 记录当前查找的控件 ID，缺失时用于报错
        var missingId = R.id.cl_add_bg
        val addLayout = ViewBindings.findChildViewById<View>(view, R.id.cl_add_bg)
        if (addLayout != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.tv_add_bg
                val addText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_add_bg)
                if (addText != null) {
                    missingId = R.id.v_add_bg
                    val addMask = ViewBindings.findChildViewById<View>(view, R.id.v_add_bg)
                    if (addMask != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        val root = view as ConstraintLayout
                        viewBinding = RecyclerPanelBinding(root, addLayout, recyclerView, addText, addMask)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; the message carries the full
        // resource name of that ID.
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun onViewFirstVisible() {
        // Starts in the nothing-selected state, which matches the else branch of
        // refreshSelectionState.
        viewBinding.dividerBottom.visibility = View.VISIBLE
        viewBinding.dividerTop.isEnabled = false
        viewBinding.emptyText.isEnabled = false

        // Any other value, including a null type, starts no load here; the observer below is still
        // registered.
        when (resourceType) {
            MainResourceType.Image -> viewModel.launchTryBlock(viewModel.getImages()) {
                ResourceCollector(viewModel).collect()
            }

            MainResourceType.Video -> viewModel.launchTryBlock(viewModel.getImages()) {
                SegmentVideoLoader(viewModel).load()
            }

            else -> {}
        }

        // Each successful emission replaces the whole adapter list, so selection flags live only
        // as long as the beans in the latest list.
        viewModel.getImages().observeState(viewLifecycleOwner) {
            onSuccess {
                val videos = it.toMutableList()
                // 头部入口项（itemType = 1），不参与选择
                videos.add(0, ImageBean(itemType = 1))
                adapter.replaceItems(videos)
            }
            onFinish {}
        }


        viewBinding.recyclerView.addItemDecoration(OffsetDecoration(R.dimen.dp_5, 1))
        viewBinding.recyclerView.adapter = adapter
        // With no item animator, the notifyDataSetChanged calls below redraw items without change
        // animations.
        viewBinding.recyclerView.itemAnimator = null
        val addButton = viewBinding.dividerTop
        addButton.setOnClickListener {
            // 防抖：300ms 内的重复点击忽略
            val now = System.currentTimeMillis()
            // A click counts only if more than 300 ms have passed since the last accepted one;
            // with clicks at 1000 and 1200 ms the second is ignored. A Checkable button skips this
            // check.
            if (now - addButton.lastClickTime > 300L || addButton is Checkable) {
                addButton.lastClickTime = now
                val selectedType = resourceType
                if (selectedType != null) {
                    val data = adapter.items
                    if (selectedType == MainResourceType.Image) {
                        // itemType 0 keeps the header entry out even when selectAll has marked it
                        // selected.
                        val selectedImages = data.filter { it.itemType == 0 && it.isSelect }
                        val album = selectedImages.map {
                            PicCommonBean(it.url ?: "", it.sourceType)
                        }.toTypedArray()
                        // Built the same way in both branches; only the color is resolved at
                        // runtime from the context.
                        val imgData = DorleBexBean(
                            "", "", "", 0L, 2, "",
                            ContextCompat.getColor(requireContext(), R.color.transparent),
                            true, true
                        )    // 透明背景
                        // imageBean is the first selected item in adapter order.
                        MediaEditActivity.start(
                            list = arrayListOf(*album), datas = null, bean = imgData,
                            imageBean = selectedImages.first(),
                            fromType = "fromType:main_dialog", activity = requireActivity(),
                            funcFrom = fromFunc
                        )
                    } else if (selectedType == MainResourceType.Video) {
                        val selectedVideos = data.filter { it.itemType == 0 && it.isSelect }
                        // Selected items whose segment id is not found in resourceStore map to
                        // null and are dropped, so datas can be shorter than the selection.
                        val videoExtData = selectedVideos.map { selectedVideo ->
                            val segmentId = selectedVideo.id!!
                            val segment = viewModel.resourceStore.findSegment(segmentId)
                            segment?.let {
                                val info = it.getSegmentVideoInfo()
                                VideoExtData(
                                    videoPath = info.videoPath,
                                    framePath = info.segmentPng,
                                    times = info.times,
                                    audioEnable = true,
                                )
                            }
                        }.filterNotNull().toTypedArray()
                        val imgData = DorleBexBean(
                            "", "", "", 0L, 2, "",
                            ContextCompat.getColor(requireContext(), R.color.transparent),
                            true, true
                        )    // 透明背景
                        MediaEditActivity.start(
                            list = null, datas = videoExtData, bean = imgData,
                            imageBean = selectedVideos.first(),
                            fromType = null, activity = requireActivity(), funcFrom = fromFunc
                        )
                    }

                }
                // Runs after either branch, and also when resourceType is null, as long as the
                // click passed the debounce check.
                onDismissAction?.invoke()
            }
        }


    }

    /**
     * Flips the flag in place on the shared bean, then redraws every row and recomputes the
     * add-button state.
     */
    private fun onItemSelected(item: ImageBean) {
        item.isSelect = !item.isSelect
        adapter.notifyDataSetChanged()
        refreshSelectionState()
    }

    // ════════════════════════════════════════════════════════════════════
    // 公开操作 API
    // ════════════════════════════════════════════════════════════════════

    /** 全选：将所有项设为选中 */
    fun selectAll() {
        // Also marks the header entry; refreshSelectionState ignores it because it keeps only
        // itemType 0.
        adapter.items.forEach { it.isSelect = true }
        adapter.notifyDataSetChanged()
        refreshSelectionState()
    }

    /** 取消全选：清空所有选中状态 */
    fun deselectAll() {
        adapter.items.forEach { it.isSelect = false }
        adapter.notifyDataSetChanged()
        refreshSelectionState()
    }

    /** 显示图片选择弹窗，选择结果通过 onSelected 回调 */
    fun showImageSelector(
        from: Int,
        showCamera: Boolean = true,
        showImage: Boolean = true,
        showVideo: Boolean = true,
        onSelected: (Any?) -> Unit
    ) {
        // from is the selector's type: 0 opens the camera first, 2 picks videos, others pictures.
        // showCamera/showImage/showVideo have no counterpart in ImageSelectorDialog (its picker
        // always offers the camera and picks by type).
        val dialog = ImageSelectorDialog.create(
            type = from, cameraPhotoPrefer = showCamera, supportMultiSelect = true, needPreview = false
        )
        // All three result callbacks behave the same way: they forward the result unchanged and
        // close the dialog, so one pick ends the selector whichever mode produced it.
        dialog.onSingleSelected = { _, result ->
            onSelected(result)
            dialog.dismiss()
        }
        dialog.onMultiSelected = { _, result ->
            onSelected(result)
            dialog.dismiss()
        }
        dialog.onMediaSelected = { _, result ->
            onSelected(result)
            dialog.dismiss()
        }
        // The current time in milliseconds serves as the fragment tag.
        dialog.show(childFragmentManager, System.currentTimeMillis().toString())
    }

    /** 刷新添加按钮状态 + 回调全选状态 */
    internal fun refreshSelectionState() {
        // The header (itemType 1) is left out, so only real entries decide the state.
        val images = adapter.items.filter { it.itemType == 0 }
        // all on an empty list is true, so with no real items the callback reports everything
        // selected while hasAnySelected stays false.
        val isAllSelected = images.all { it.isSelect }
        val hasAnySelected = images.any { it.isSelect }

        // 回调全选状态
        onAllSelectedChanged?.invoke(isAllSelected)

        // The two branches are mirror images; the else branch restores the state set in
        // onViewFirstVisible.
        if (hasAnySelected) {
            viewBinding.dividerBottom.visibility = View.GONE
            viewBinding.dividerTop.isEnabled = true
            viewBinding.emptyText.isEnabled = true
        } else {
            viewBinding.dividerBottom.visibility = View.VISIBLE
            viewBinding.dividerTop.isEnabled = false
            viewBinding.emptyText.isEnabled = false
        }
    }


    // ════════════════════════════════════════════════════════════════════
    // 静态工厂方法
    // ════════════════════════════════════════════════════════════════════

    companion object {

        const val DEFAULT_INDEX = 0

        /**
         * Reads the lazy property, so calling it on an instance without arguments throws.
         */
        @JvmStatic
        fun resourceTypeOf(owner: MainResourceDialog2): MainResourceType? = owner.resourceType

        /**
         * Opens the selector of [from] (1 pictures, 2 videos) on [owner] and hands the picked
         * paths to [callback] (a single pick as a one-entry list).
         */
        @JvmStatic
        fun showDialog(owner: MainResourceDialog2, from: Int, callback: (ArrayList<String>) -> Unit) {
            // Results that are neither a String nor a List, including null, never reach callback;
            // list entries that are not strings are dropped.
            owner.showImageSelector(from) { result ->
                when (result) {
                    is String -> callback(arrayListOf(result))
                    is List<*> -> callback(ArrayList(result.filterIsInstance<String>()))
                }
            }
        }

        /**
         * Stores both values under the keys that resourceType and fromFunc read.
         */
        fun newInstance(type: MainResourceType, funcFrom: String) =
            MainResourceDialog2().apply {
                arguments = bundleOf(
                    "resource_type" to type,
                    "params:from_func" to funcFrom
                )
            }

    }

}
