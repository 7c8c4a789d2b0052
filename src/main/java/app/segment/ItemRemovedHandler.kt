/*
 * Deletes the video at a list position. The adapter is told about the removed row first and the
 * item is then taken out of viewModel.videos. After that every row is refreshed and a selection is
 * restored if the removed video was the selected one.
 */
package app.segment

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import video.list.VideoListAdapter

class ItemRemovedHandler(private val adapter: VideoListAdapter, private val activity: VideoEditActivity): Function1<Int, Unit> {
            override fun invoke(p1: Int) {
        val position = p1
        // below nine videos the list shows an extra leading item
        adapter.run { notifyItemRemoved(if (adapter.videos.size >= 9) position else position + 1) }
        activity.viewModel.run {
            videos.apply {
                removeAt(position)
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "tag_payload")
                adapter.notifyItemRangeChanged(0, adapter.itemCount, "close_payload")
            }
        }
        activity.selectFirstIfNone()
    }
}
