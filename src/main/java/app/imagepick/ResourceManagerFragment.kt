/*
 * Lists the saved resources for one tab position and lets the user select items to delete them or
 * open them in the media editor. The position is read from the arguments in onCreate. It is then
 * handed to the adapter, used to filter select-all broadcasts from the view model, and attached to
 * every RefreshEvent posted. observeViewModel wires the observers and starts the first load, while
 * initViews sets up the list and the action buttons. After a delete succeeds, or a DeleteEvent
 * reports one, the list reloads and a RefreshEvent for this position is posted.
 */
package app.imagepick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import route.FragmentAnnotation
import app.binding.FragmentResourceManagerBinding
import event.DeleteEvent
import event.RefreshEvent
import app.util2.AppUtils
import app.util2.singleClick
import app.util2.setVisible
import app.util2.showToast
import app.videopreview.DeleteVideoDialog
import adapter.ResourceManagerAdapter
import analytics.EventReporter
import analytics.UmengEventReporter
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.data.bean.PicCommonBean
import com.pelvivel.app.cylador.ui.resourcemanager.ResourceManagerActivity
import com.pelvivel.app.cylador.ui.resourcemanager.ResourcePreviewActivity
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import com.pelvivel.app.cylador.widget.OffsetDecoration
import com.pelvivel.app.cylador.widget.ProgressDialogFragment
import org.greenrobot.eventbus.Subscribe
import viewmodel.observeState
import java.util.ArrayList

@FragmentAnnotation
class ResourceManagerFragment : BaseResourceFragment() {

    private lateinit var binding: FragmentResourceManagerBinding

    companion object {

        const val DEFAULT_POSITION = 0

    }

    /**
     * Set from the arguments in onCreate, before the lazy adapter is first built, so the adapter
     * receives the real position rather than DEFAULT_POSITION.
     */
    var position = 0

    private val funcFrom by lazy {
        // Falls back to "unknow" when the argument is absent; forwarded unchanged to the preview
        // and editor screens.
        arguments?.getString("params:from_func") ?: "unknow"
    }


    val selectedIds = ArrayList<String>()

    /**
     * The callback runs on item toggles and keeps the buttons visible (allSelect true), enabling
     * them only while at least one item is selected.
     */
    private val adapter: ResourceManagerAdapter by lazy {
        ResourceManagerAdapter(position) {
            updateButtons(true, adapter.items.any { it.isSelect })
        }
    }

    val viewModel by viewModels<ResourceListViewModel>()

    val mediaViewModel by activityViewModels<ProgressViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentResourceManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun observeViewModel() {
        // Each emission is a (position, checked) pair and only the matching tab reacts. A checked
        // value of 1 selects every item and any other value clears them all. A value of 2 also
        // hides the action buttons and sets adapter.checked to false. For example, (0, 2) on tab 0
        // leaves nothing selected and the controls hidden.
        viewModel.sizeLiveData.observe(viewLifecycleOwner) { (p, checked) ->
            if (position == p) {
                adapter.items.forEach {
                    it.isSelect = (checked == 1)
                }
                updateButtons((checked != 2),
                        adapter.items.any() { it.isSelect })
                adapter.checked = checked != 2
                adapter.notifyDataSetChanged()
            }

        }


        viewModel.loadFiles()

        // On success the list is replaced wholesale, and either the recycler or the empty view is
        // shown depending on whether any items came back.
        viewModel.fileLoader.observeState(viewLifecycleOwner) {
            onSuccess {
                adapter.replaceItems(it)
                binding.recyclerView.setVisible(adapter.items.isNotEmpty())
                binding.userWorkerEmpty.setVisible(adapter.items.isEmpty())
            }
            onEmpty { }
        }

        viewModel.imageSaver.observeState(viewLifecycleOwner) {
            onStart {
                ProgressDialogFragment.ProgressDialogManager.showProgress(childFragmentManager)
            }
            onFinish {
                ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
            }
            // Clears the rows, then reloads and posts RefreshEvent so other listeners for this
            // position refresh too.
            onSuccess {
                adapter.clearItems()
                requireContext().showToast(getString(R.string.delete_success))
                viewModel.loadFiles()
                AppUtils.postEvent(RefreshEvent(position))
            }
        }


        // Tapping an item opens its preview, carrying its source type and funcFrom.
        adapter.checkListener = object : ResourceManagerAdapter.ItemCheckListener {
            override fun onItemSelected(imageBean: ImageBean) {
                ResourcePreviewActivity.launch(imageBean, requireActivity(),
                        imageBean.sourceType, funcFrom)
            }

        }
    }

    override fun initViews() {
        binding.recyclerView.addItemDecoration(OffsetDecoration(R.dimen.dp_5, 1))
        binding.recyclerView.adapter = adapter
        // Deletion needs confirmation; on agree, the selected items are mapped through
        // ImageIdMapper, joined with commas and passed to deleteImages. The current time is used
        // as the dialog tag so each show gets a distinct tag.
        binding.clDelete.singleClick {
            val confirmDeleteDialog = DeleteVideoDialog(getString(R.string.confirm_delete_resource))
            confirmDeleteDialog.onAgree = {
                ProgressDialogFragment.ProgressDialogManager.showProgress(confirmDeleteDialog.parentFragmentManager)
                EventReporter.reportClick("resource_manage", "delete")
                UmengEventReporter.reportClick("resource_delete_click", "resource_manage", "delete")
                val ids = adapter.items.filter { it.isSelect }.joinToString(",", transform = ImageIdMapper)
                viewModel.deleteImages(ids)
                ProgressDialogFragment.ProgressDialogManager.dismissCurrent()
            }
            confirmDeleteDialog.setShowListener {
                val activity = confirmDeleteDialog.activity
                if (activity != null && activity is ResourceManagerActivity) {
                }
            }
            confirmDeleteDialog.setDismissListener {
                val activity = confirmDeleteDialog.activity
                if (activity != null && activity is ResourceManagerActivity) {
                }
            }


            confirmDeleteDialog.show(
                    parentFragmentManager,
                    System.currentTimeMillis().toString()
            )
        }

        binding.vAddBg.setVisible(true)
        binding.vAddBg.singleClick {
            requireContext().showToast(getString(R.string.home_add_bg_no_select_tips))
        }
        // Starts outside selection mode, so the action buttons and the overlay are hidden.
        updateButtons(allSelect = false, hasItemSelect = false)

        // Builds one PicCommonBean per selected item, using an empty string for a null url, and
        // passes the first selected item to the editor.
        binding.clAddBg.singleClick {
            val selectedList = adapter.items.filter { it.isSelect }
            val selectParams = ArrayList(adapter.items.filter { it.isSelect }.map {
                PicCommonBean(it.url?:"", it.sourceType)
            })
            val dorleBexBean = DorleBexBean(
                    "", "", "", 0, 2, "",
                    ContextCompat.getColor(requireContext(), R.color.transparent),
                    true, true
            )
            MediaEditActivity.start(selectParams, null, dorleBexBean, selectedList.first(), fromType = "fromType:resource_manager", activity = requireActivity(), funcFrom = funcFrom)
        }
    }

    override fun getImageList(): List<ImageBean> {
        return adapter.items
    }

    override fun getVideoViewModel(): ResourceListViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("params:position", DEFAULT_POSITION)
        }
    }

    /**
     * allSelect controls visibility and hasItemSelect controls enabling. (true, false) shows
     * disabled buttons plus the vAddBg overlay, whose click shows the no-selection tip. (true,
     * true) shows enabled buttons with no overlay. (false, any) hides everything.
     */
    fun updateButtons(allSelect: Boolean, hasItemSelect: Boolean) {
        binding.clDelete.setVisible(allSelect)
        binding.clAddBg.setVisible(allSelect)
        binding.tvAddBg.setVisible(allSelect)
        binding.clDelete.isEnabled = hasItemSelect
        binding.clAddBg.isEnabled = hasItemSelect
        binding.tvAddBg.isEnabled = hasItemSelect
        if (allSelect) {
            binding.vAddBg.setVisible(!hasItemSelect)
        } else {
            binding.vAddBg.setVisible(false)
        }
    }

    /**
     * EventBus handler; it reloads and rebroadcasts only when the event reports that something was
     * actually deleted.
     */
    @Subscribe
    fun onDeleteEvent(event: DeleteEvent) {
        if (event.deleted) {
            viewModel.loadFiles()
            AppUtils.postEvent(RefreshEvent(position))
        }
    }
}
