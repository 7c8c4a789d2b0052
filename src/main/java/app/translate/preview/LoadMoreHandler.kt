/*
 * Loads more videos for the pager at a given position. It requests a page from the repository by
 * the image's tag id, the current video's id and the position. On success it inserts the new items
 * into both the repository's list and the pager's list, then notifies the adapter of the inserted
 * range.
 */
package app.translate.preview

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.ui.translate.preview.TranPreviewActivity
import kotlinx.coroutines.launch

class LoadMoreHandler(
    private val activity: TranPreviewActivity
) : Function3<Int, RecyclerView, List<VideoDetail>, Unit> {
    override fun invoke(
        position: Int,
        view: RecyclerView,
        videoList: List<VideoDetail>
    ) {
        // The pager hands over its own (mutable) list, which grows here together with videoList.
        val list = videoList as MutableList<VideoDetail>
        activity.lifecycleScope.launch {
            activity.videoRepository.requestVideoList(
                activity.imageBean.tag!!.id,
                activity.videoRepository.currentVideo!!.id,
                position,
                activity.imageBean.functionType
            ).collect { result ->
                if (result.isSuccess) {
                    val newItems = result.getOrNull() ?: return@collect
                    // A failed, null or empty result changes nothing.
                    if (newItems.isEmpty()) return@collect

                    if (position == 0) {
                        // 向上拉加载更多
                        activity.videoRepository.videoList.addAll(0, newItems)
                        list.addAll(0, newItems)
                        view.adapter?.notifyItemRangeInserted(0, newItems.size)
                    } else {
                        // 向下加载更多
                        val startIndex = list.size
                        activity.videoRepository.videoList.addAll(newItems)
                        list.addAll(newItems)
                        view.adapter?.notifyItemRangeInserted(startIndex, newItems.size)
                    }
                }
            }
        }
    }

}
