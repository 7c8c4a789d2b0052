/*
 * Handles a tap on a video row by making that row the only selected video, then pausing any
 * running playback and loading the chosen clip into the edit view. Tapping the row that is already
 * selected does nothing. Only the position argument is used; the view is ignored. The old row and
 * the new row each get an item_click_payload refresh, and every row gets a close_payload refresh.
 */
package app.segment

import android.view.View
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import video.list.VideoListAdapter

class ItemClickHandler(private val adapter: VideoListAdapter, private val activity: VideoEditActivity) : Function2<View, Int, Unit> {
    override fun invoke(p1: View, p2: Int) {
        val position = p2
        // This is -1 when no video is selected yet, which is why the old-row refresh below is
        // guarded.
        val lastPosition = activity.viewModel.videos.indexOfFirst { it.select }
        if (position != lastPosition) {
            // The flag is written on every item, so at most the tapped item stays selected.
            activity.viewModel.videos.forEachIndexed { index, videoData -> videoData.select = index == position }
            if (lastPosition != -1) {
                adapter.notifyItemWithPayload(lastPosition, "item_click_payload")
            }
            adapter.notifyItemWithPayload(position, "item_click_payload")
            adapter.notifyItemRangeChanged(0, adapter.itemCount, "close_payload")
            val playing = activity.binding.imageView.isSelected
            // With no player attached, the selection still changes but the edit view keeps showing
            // the previous clip.
            activity.binding.playerView.player?.run {
                if (playing) {
                    pause()
                    activity.stopPositionUpdates()
                    activity.binding.imageView.isSelected = !playing
                }
                activity.showProgressDialog()
                // position must be a valid index into videos.
                val videoData = activity.viewModel.videos[position]

                activity.binding.videoEditView.video = videoData.videoPath
                // The clip's stored range is passed as it is, and it may be null for a video that
                // has never been trimmed.
                activity.binding.videoEditView.loadFrames(videoData.times)
            }
        }
    }
}
