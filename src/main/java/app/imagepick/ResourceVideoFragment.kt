/*
 * Lists the video resources for one tab position and lets the user select them, delete them after
 * a confirmation dialog, or open them in the media editor. ImageListModel drives the list:
 * loadFaceImages feeds loaderState, which refills the adapter. onSelectionDelete drives
 * selectState, which shows progress and then reloads. progressLiveData carries (position, type)
 * pairs that switch selection mode for the matching position. selectedCount is shared state that
 * updateButtons reads to enable the action buttons. A DeleteEvent received through the Subscribe
 * handler also reloads the list and posts a RefreshEvent.
 */
package app.imagepick

import adapter.ResourceVideoManagerAdapter
import analytics.EventReporter
import analytics.UmengEventReporter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import route.FragmentAnnotation
import app.cutout.remote.SegmentLookup
import event.DeleteEvent
import event.RefreshEvent
import app.scope.CommonUtils
import app.util2.AppUtils
import app.util2.singleClick
import app.util2.setVisible
import app.util2.showToast
import app.videopreview.DeleteVideoDialog
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.resourcemanager.ResourceManagerActivity
import com.pelvivel.app.cylador.ui.resourcemanager.ResourcePreviewActivity
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import com.pelvivel.app.cylador.widget.OffsetDecoration
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import app.binding.FragmentResourceManagerBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import viewmodel.observeState

@FragmentAnnotation
class ResourceVideoFragment : BaseResourceFragment() {

    private val listViewModel: ImageListModel by viewModels()
    val resourceViewModel: ProgressViewModel by activityViewModels()
    private val dataProvider: SegmentLookup by lazy { SegmentLookup() }

    val adapter: ResourceVideoManagerAdapter by lazy {
        // The adapter is lazy and reads position only on first access, so touching it before
        // onCreate would give it the default 0 instead of the argument value.
        ResourceVideoManagerAdapter(position, VideoSelectionChangeHandler(this))
    }
    /**
     * Ids sent in the latest delete request; cleared and refilled on each confirmed delete.
     */
    var pendingIds: ArrayList<String> = ArrayList()

    private lateinit var binding: FragmentResourceManagerBinding
    var selectedCount: Int = 0
    private val funcFrom: String by lazy {
        // Falls back to "unknow" when the argument is missing, and is passed on to the preview and
        // the editor.
        arguments?.getString("params:from_func") ?: "unknow"
    }

    var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without the argument, position stays INITIAL_POSITION, 0.
            position = it.getInt("params:position", INITIAL_POSITION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentResourceManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initActions() {
        // (position, type): type 1 selects all, type 2 leaves the selection mode
        listViewModel.progressLiveData.observe(viewLifecycleOwner) {
            val position = it.first
            val type = it.second
            // Pairs whose position differs from this fragment's are ignored.
            if (this.position == position) {
                // Type 1 selects every item and any other type deselects every item; type 2 also
                // leaves selection mode. Example: (3, 1) on position 3 with 4 items gives
                // selectedCount 4, visible and enabled buttons, and checked true. (3, 2) gives 0,
                // hidden buttons and checked false.
                adapter.items.forEach { imageBean ->
                    imageBean.isSelect = (type == 1)
                }
                selectedCount = adapter.items.filter { it.isSelect }.size
                updateButtons(!(type == 2))
                adapter.run {
                    checked = !(type == 2)
                    notifyDataSetChanged()
                }
            }
        }
        listViewModel.loadFaceImages()

        listViewModel.loaderState.observeState(viewLifecycleOwner) {
            onSuccess { it: List<ImageBean> ->
                adapter.replaceItems(it)
                // Shows either the list or the empty view, never both, based on the refreshed
                // items.
                binding.recyclerView.setVisible(adapter.items.isNotEmpty())
                binding.userWorkerEmpty.setVisible(adapter.items.isEmpty())
            }
            // An empty result changes nothing, so the previous items and visibility stay on
            // screen.
            onEmpty {
            }
        }

        listViewModel.selectState.observeState(viewLifecycleOwner) {
            onStart {
                ProgressDialogFragment.ProgressDialogManager.showProgress(childFragmentManager)
            }
            onFinish {
                ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
            }
            onSuccess {
                // Items are cleared before the reload so deleted entries disappear at once; the
                // RefreshEvent tells other subscribers about this position.
                adapter.clearItems()
                requireContext().showToast(getString(R.string.delete_success))
                listViewModel.loadFaceImages()
                AppUtils.postEvent(RefreshEvent(position))
            }
        }

        adapter.checkListener = object : ResourceVideoManagerAdapter.VideoItemCheckListener {
            override fun onItemSelected(imageBean: ImageBean) {
                funcFrom.let {
                    // Tapping an item opens its preview with mode 2 and the caller tag.
                    ResourcePreviewActivity.launch(
                        imageBean,
                        requireActivity(),
                        2,
                        it
                    )
                }
            }
        }
    }

    override fun initViews() {
        binding.recyclerView.addItemDecoration(OffsetDecoration(R.dimen.dp_5, 1))
        binding.recyclerView.adapter = adapter

        binding.clDelete.singleClick {
            val dialog = DeleteVideoDialog(getString(R.string.confirm_delete_resource))
            dialog.setOnAgree {
                // Progress is shown on the dialog's parent manager; the selectState onFinish
                // handler dismisses the current progress dialog.
                ProgressDialogFragment.ProgressDialogManager.showProgress(dialog.parentFragmentManager)
                EventReporter.reportClick("resource_manage", "delete")
                UmengEventReporter.reportClick(
                    "resource_delete_click",
                    "resource_manage",
                    "delete"
                )
                CommonUtils.createMainScope().launch {
                    // With no items, no delete request is sent.
                    if (adapter.items.isEmpty()) return@launch
                    val ids = adapter.items.filter { it.isSelect }.map {
                        // Selected items with a null id are sent as "0".
                        it.id ?: "0"
                    }
                    pendingIds.clear()
                    pendingIds.addAll(ids)
                    listViewModel.onSelectionDelete(ids)
                }
            }
            dialog.setShowListener {
                if (dialog.activity is ResourceManagerActivity) {
                    // the resource manager host takes no action here
                }
            }
            dialog.setDismissListener {
                if (dialog.activity is ResourceManagerActivity) {
                    // the resource manager host takes no action here
                }
            }
            // The current time is used as the tag, so each show gets a distinct tag.
            dialog.show(parentFragmentManager, System.currentTimeMillis().toString())
        }

        binding.vAddBg.setVisible(true)

        // This view is shown while the action buttons are disabled, so a tap with nothing selected
        // gives a hint toast.
        binding.vAddBg.singleClick {
            if (selectedCount == 0)
                requireContext().showToast(getString(R.string.res_video_manager_add_one))
        }

        // The screen starts outside selection mode with the action buttons hidden.
        updateButtons(false)

        binding.clAddBg.singleClick {
            val selectedImages =
                adapter.items.filter { imageBean -> imageBean.isSelect }

            // Items with a null id or without a complete segment are dropped, so videoList can be
            // shorter than selectedImages.
            val videoList = selectedImages.mapNotNull { imageBean ->
                imageBean.id?.let { dataProvider.findCompleteSegment(it) }
            }

            MediaEditActivity.start(
                null,
                videoList.map {
                    val videoInfo = it.getSegmentVideoInfo()
                    // Each segment becomes one editor input, with audio always enabled.
                    VideoExtData(
                        videoPath = videoInfo.videoPath,
                        framePath = videoInfo.segmentPng,
                        times = videoInfo.times,
                        audioEnable = true
                    )
                }.toTypedArray(),
                DorleBexBean(
                    "",
                    "",
                    "",
                    0L,
                    2,
                    "",
                    ContextCompat.getColor(requireContext(), R.color.transparent),
                    true,
                    true
                ),
                selectedImages.first(),
                "fromType:resource_manager",
                requireActivity(),
                funcFrom
            )
        }

    }

    /**
     * Gives the base class this fragment's list view model.
     */
    override fun getVideoViewModel(): ImageListModel {
        return listViewModel
    }

    /**
     * Gives the base class the adapter's current items.
     */
    override fun getImageList(): List<ImageBean> {
        return adapter.items
    }

    @Subscribe
    fun onDeleteEvent(deleteEvent: DeleteEvent) {
        // Events with deleted false are ignored.
        if (deleteEvent.deleted) {
            listViewModel.loadFaceImages()
            AppUtils.postEvent(RefreshEvent(position))
        }
    }

    fun updateButtons(status: Boolean) {
        binding.clDelete.setVisible(status)
        binding.clAddBg.setVisible(status)
        binding.tvAddBg.setVisible(status)

        // status only sets visibility; enabling depends solely on selectedCount, so visible
        // buttons stay disabled until something is selected.
        binding.clDelete.isEnabled = selectedCount > 0
        binding.clAddBg.isEnabled = selectedCount > 0
        binding.tvAddBg.isEnabled = selectedCount > 0

        // The overlay is shown exactly when nothing is selected. Example: selectedCount 0 disables
        // tvAddBg, so vAddBg becomes visible.
        binding.vAddBg.setVisible(!binding.tvAddBg.isEnabled)
    }

    companion object {
        const val INITIAL_POSITION: Int = 0
    }
}
