/*
 * Pauses playback if it is running, then opens the activity's picker for more videos and hands the
 * picked paths to VideoAddCallback. The picker opens only when a player is attached.
 */
package app.segment

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import video.list.VideoListAdapter

class PickVideoAction(private val adapter: VideoListAdapter, private val activity: VideoEditActivity) : Function0<Unit> {
    override fun invoke() {
        val playing = activity.binding.imageView.isSelected
        activity.binding.playerView.player?.run {
            if (playing) {
                pause()
                activity.stopPositionUpdates()
                activity.binding.imageView.isSelected = !playing
            }
            activity.viewModel.apply {
                // at most nine videos in total
                val max = 9 - videos.size
                activity.pickMoreVideos(max, VideoAddCallback(activity, adapter))
            }
        }
    }
}
