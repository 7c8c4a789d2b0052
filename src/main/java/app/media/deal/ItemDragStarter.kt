/*
 * Function object that gives a list view holder to the activity's item touch helper, which starts
 * dragging that row.
 */
package app.media.deal

import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * 触发列表拖拽
 */
class ItemDragStarter(private val activity: MediaEditActivity) :
    (RecyclerView.ViewHolder) -> Unit {

    override fun invoke(it: RecyclerView.ViewHolder) {
        activity.itemTouchHelper.startDrag(it)
    }

}
