/*
 * Shows a fixed row of solid-colour swatches and a card for picking a custom background, and keeps
 * the selection in step through an activity-scoped SegmentViewModel shared by fragments that each
 * hold a tagId. onViewCreated calls initView first, which wires the card, the adapter and the
 * list. It then calls onFirstResume, which builds the swatch beans from bgColorRes and starts
 * observing the view model's selection and marked-tag data. Clicks on the card go to the
 * ResourceListener. The TransparentSelectEvent subscriber checks the first swatch, reports it to
 * the listener and posts the selection.
 */
package app.mediaedit

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import route.FragmentAnnotation
import app.binding.CardListBinding2
import app.click2.PureColorAdapter
import event.TransparentSelectEvent
import app.media.deal.SegmentViewModel
import app.media.deal.SpaceItemDecoration
import app.ui.base.BasePermissionFragment
import app.util2.hide
import app.util2.lastClickTime
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity
import org.greenrobot.eventbus.Subscribe

@FragmentAnnotation
class ResourcePureFragment : BasePermissionFragment() {

    lateinit var binding: CardListBinding2
    val viewModel by activityViewModels<SegmentViewModel>()

    /**
     * Stays 0 when no tag id argument was supplied.
     */
    var tagId: Long = UNSET_ID.toLong()

    private var dorleBexBeans: MutableList<DorleBexBean> = mutableListOf()

    val adapter by lazy {
        PureColorAdapter()
    }

    var listener: ResourceListener? = null

    /**
     * Order matters: selectTransparent always picks index 0 and compares it with
     * Color.TRANSPARENT, so the transparent entry must come first.
     */
    private val bgColorRes = arrayOf(
        R.color.transparent, R.color.white,
        R.color.color_5186E1, R.color.color_E95F5F,
        R.color.color_FFFFAF07, R.color.color_0eb83a,
        R.color.color_fff143, R.color.color_00e09e,
        R.color.color_cca4e3, R.color.color_fcefe8,
        R.color.color_ffb3a7
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            tagId = getLong(PARAM_TAG_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return CardListBinding2.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        onFirstResume()
    }

    override fun onFirstResume() {
        // Clearing first means a recreated view gets one bean per colour resource (11), not a
        // growing list.
        dorleBexBeans.clear()
        bgColorRes.forEach { referenceId ->
            dorleBexBeans.add(
                DorleBexBean(
                    level = 2,
                    imageColor = ContextCompat.getColor(
                        CylaDorApp.getInstance(),
                        referenceId
                    ), isPure = true, isChecked = true
                )
            )
        }

        adapter.refreshData(dorleBexBeans)

        // The lambda's tagId shadows the field, so the field is read through this. The image is
        // hidden on every selection, and the adapter's selection is cleared only when the
        // selection came from a different tag.
        viewModel.selectionLiveData.observe(viewLifecycleOwner) { (tagId, type) ->
            binding.image.hide()
            if (tagId != this.tagId) {
                adapter.clearSelection()
            }
        }

        // The image is shown only when the marked id equals this fragment's tagId; a null id hides
        // it.
        viewModel.markedTagIdLiveData.observe(viewLifecycleOwner) { tagId ->
            //重置所有item
            adapter.clearSelection()
            binding.image.setVisible(tagId != null && tagId == this.tagId)
        }
    }

    override fun initView() {
        binding.cardView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val currentTimeMillis = System.currentTimeMillis()
                // Clicks less than 300 ms apart are ignored, unless the view is Checkable. For
                // example, taps at 1000 and 1200 ms trigger the listener once.
                if (currentTimeMillis - view.lastClickTime > 300 || view is Checkable) {
                    view.lastClickTime = currentTimeMillis
                    listener?.onCustomBgClick()
                }
            }
        })

        adapter.listener = DealImageSelectListener(this, adapter)

        binding.recyclerView.itemAnimator = null
        // Only horizontal spacing of 5 is added; the top and bottom get none.
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                hashMapOf(
                    "left_space" to 5,
                    "right_space" to 5
                )
            )
        )
        binding.recyclerView.adapter = adapter
    }

    @Subscribe
    fun selectTransparent(event: TransparentSelectEvent) {
        val dealList = adapter.items
        // The transparent_view is toggled only when the host is MediaEditActivity, and it is shown
        // only when the first swatch is transparent.
        if (activity != null && activity is MediaEditActivity) {
            // 透明背景时显示
            activity?.findViewById<ImageView>(R.id.transparent_view)?.setVisible(dealList[0].imageColor == Color.TRANSPARENT)
        }
        // Leaves index 0 as the only checked swatch.
        dealList.forEachIndexed { index, bean ->
            bean.isChecked = index == 0
        }
        // Other fragments watching selectionLiveData with a different tagId clear their selection.
        // This fragment keeps its own, because the ids match.
        viewModel.postSelection(Pair(tagId, 0))
        listener?.onDorleBexSelected(dealList[0])
        // A full refresh is used, since any item's checked flag may have changed.
        adapter.notifyDataSetChanged()
    }

    fun setImageClickListener(listener: ResourceListener) {
        this.listener = listener
    }

    companion object {
        private const val PARAM_TAG_ID = "param_tag_id"

        // 没有设置id
        private const val UNSET_ID = 0

        fun newInstance(tagId: Long) = ResourcePureFragment().apply {
            arguments = Bundle().apply { putLong(PARAM_TAG_ID, tagId) }
        }
    }

    /**
     * Implemented by the host to receive swatch picks and clicks on the custom-background card.
     */
    interface ResourceListener {
        fun onDorleBexSelected(bean: DorleBexBean)
        fun onCustomBgClick()
    }

}
