/*
 * Shows one tab of images from the activity-scoped ImageListViewModel. onCreate reads tabId from
 * the arguments, and onViewCreated uses it to choose the source: 0 for all images, 1 for face
 * images, any other value for video images. Tabs share a selection through selectionLive as a
 * (tabId, image) pair. Each tab marks the matching item when the pair's tab is its own and clears
 * every item otherwise. The add button forwards taps to addClickCallback, and a FaceUpdateEvent
 * reloads the tab's source.
 */
package app.dorlebex.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import route.FragmentAnnotation
import event.FaceUpdateEvent
import app.dorlebex.adapter.ImageListAdapter
import app.media.deal.SpaceItemDecoration
import app.ui.base.BasePermissionFragment
import app.ui.base.OnItemClickListener
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import app.binding.ListOnlyBinding
import org.greenrobot.eventbus.Subscribe

        /**
         * Top-level constant: only the tab with this id selects its first image on its own when a
         * list is bound.
         */
        private const val DEFAULT_TAB = 0;
@FragmentAnnotation
class PreviewTabFragment : BasePermissionFragment() {
    /**
     * Assigned in onCreateView, so any use before that throws.
     */
    lateinit var binding: ListOnlyBinding
    var tabId = 0
    var addClickCallback: AddClickCallback? = null

    /**
     * A tap marks the item and publishes (tabId, item), and every tab's selectionLive observer
     * then applies that pair.
     */
    val adapter by lazy {
        ImageListAdapter().apply {
            listener = object : OnItemClickListener {
                override fun onItemClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int) {
                    items[position].let {
                        it.select = true
                        viewModel.selectionLive.value = tabId to it
                    }
                }
            }
            // a long press asks to delete the cutout (ItemLongClickListener)
            host = Pair(this, this@PreviewTabFragment)
        }
    }

    /**
     * Shared by every fragment of the same activity, which is how a selection in one tab clears
     * the others.
     */
    val viewModel by activityViewModels<ImageListViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.run {
            // getInt returns 0 when the key is missing, so such a tab acts as the all-images tab.
            tabId = getInt("param_tab_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_seg_preview_pic, container, false).also {
            binding = ListOnlyBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvList.itemAnimator = null
        binding.rvList.addItemDecoration(SpaceItemDecoration(hashMapOf<String, Int>().apply {
            put("left_space", 5)
            put("right_space", 5)
        }))
        binding.rvList.adapter = adapter

        when (tabId) {
            0 -> {
                viewModel.observeAllImages(requireContext(), false).observe(viewLifecycleOwner) {
                    if (it.isSuccess) {
                        // Null or empty lists are dropped, so the adapter keeps its previous items
                        // and bindFaceList never reads list[0] of an empty list.
                        it.getOrNull()?.takeUnless {
                            it.isNullOrEmpty()
                        }?.also {
                            bindFaceList(it)
                        }
                    }
                }
            }

            1 -> {
                viewModel.observeFaceImages(requireContext(), false).observe(viewLifecycleOwner) {
                    if (it.isSuccess) {
                        it.getOrNull()?.takeUnless {
                            it.isNullOrEmpty()
                        }?.also {
                            bindFaceList(it)
                        }
                    }
                }
            }

            else -> {
                viewModel.observeVideoImages(requireContext(), false).observe(viewLifecycleOwner) {
                    if (it.isSuccess) {
                        it.getOrNull()?.takeUnless {
                            it.isNullOrEmpty()
                        }?.also {
                            bindFaceList(it)
                        }
                    }
                }
            }
        }

        // The !! throws if the inflated layout has no iv_add.
        val addView = view.findViewById<ImageView>(R.id.iv_add)!!
        addView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 300 ms
            if (currentTimeMillis - addView.lastClickTime > 300L || addView is Checkable) {
                addView.lastClickTime = currentTimeMillis
                addClickCallback?.onAddClick()
            }
        }
    }

    private fun bindFaceList(list: List<FaceImage>) {
        adapter.replaceItems(list)
        if (tabId == DEFAULT_TAB) {
            list[0].select = true
            viewModel.selectionLive.value = tabId to list[0]
        }
        // Registered on each bind. LiveData passes the current value to a new observer, so the
        // latest selection is applied at once.
        viewModel.selectionLive.observe(viewLifecycleOwner) {
            adapter.items.forEach { item ->
                if (it.first == tabId) {
                    item.select = item === it.second
                    adapter.notifyItemChanged(adapter.items.indexOf(item))
                } else {
                    item.select = false
                }
            }
        }
        viewModel.updateLive.observe(viewLifecycleOwner, Observer(SelectionRemoveHandler(this)))
    }


    interface AddClickCallback {
        fun onAddClick()
    }

    /**
     * EventBus calls this for each FaceUpdateEvent. It observes with the fragment, not
     * viewLifecycleOwner, as owner. Unlike onViewCreated, an empty list also replaces the items,
     * and nothing is auto-selected.
     */
    @Subscribe
    fun updateFace(faceUpdateEvent: FaceUpdateEvent) {
        when (tabId) {
            0 -> {
                viewModel.observeAllImages(requireContext(), false).observe(this) {
                    if (it.isSuccess) {
                        it.getOrNull()?.also { list ->
                            adapter.replaceItems(list)
                            // Only tab 0 redraws a row here: the first item that is already marked
                            // selected in the new list.
                            list.find { item ->
                                item.select
                            }?.apply {
                                adapter.notifyItemChanged(adapter.items.indexOf(this))
                            }
                        }
                    }
                }
            }

            1 -> {
                viewModel.observeFaceImages(requireContext(), false).observe(this) {
                    if (it.isSuccess) {
                        it.getOrNull()?.also { list ->
                            adapter.replaceItems(list)
                        }
                    }
                }
            }

            else -> {
                viewModel.observeVideoImages(requireContext(), false).observe(this) {
                    if (it.isSuccess) {
                        it.getOrNull()?.also { list ->
                            adapter.replaceItems(list)
                        }
                    }
                }
            }
        }
    }
}
