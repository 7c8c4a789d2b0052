package app.segment

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import video.list.VideoListAdapter

class VideoAddCallback(private val activity: VideoEditActivity,
                               private val adapter: VideoListAdapter) : Function1<List<String?>, Unit> {
    override fun invoke(p1: List<String?>) {
        val paths = p1.filterNotNull().toTypedArray()
        activity.viewModel.apply {
            // Picked paths are appended after the existing entries. An empty result adds nothing.
            videos.addAll(List(paths.size) { VideoExtData(paths[it], "", null, false, false) })
            // Every row is rebound: the add item at position 0 goes away at nine videos, so range
            // notices would miscount.
            adapter.notifyDataSetChanged()
        }
        activity.selectFirstIfNone()
    }
}
