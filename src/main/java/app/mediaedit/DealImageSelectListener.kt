/*
 * Handles a tap on a color item in four steps: it toggles the edit screen's transparency preview,
 * marks only the tapped item checked, reports the selection to the view model and listener, then
 * redraws the list.
 */
package app.mediaedit

import android.widget.ImageView
import app.click2.PureColorAdapter
import app.util2.hide
import app.util2.setVisible
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.DorleBexBean
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

class DealImageSelectListener(
    private val fragment: ResourcePureFragment,
    private val adapter: PureColorAdapter
) : PureColorAdapter.ColorClickListener {
    override fun onItemClick(
        item: DorleBexBean,
        position: Int
    ) {
        val dataList = fragment.adapter.items
        // 是否是Edit界面
        if (fragment.activity != null) {
            val activity = fragment.activity
            if (activity is MediaEditActivity) {
                val transparentLayout = activity.findViewById<ImageView>(R.id.transparent_view)
                if (transparentLayout != null) {
                    // The transparency view is visible only when the tapped item's imageColor is
                    // 0.
                    transparentLayout.setVisible(dataList[position].imageColor == 0)
                }
            }
        }

        // Every flag is rewritten, so only the item at position stays checked.
        dataList.forEachIndexed { i, _ ->
            dataList[i].isChecked = i == position
        }
        fragment.viewModel.postSelection(Pair(fragment.tagId, position))
        fragment.binding.image.hide()

        fragment.listener?.onDorleBexSelected(dataList[position])
        // A full refresh is used because any row's checked state may have changed.
        adapter.notifyDataSetChanged()
    }
}
