package app.segment

import app.ui.base.pickVideos
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import video.list.VideoListAdapter

private class PickVideoAction(private val adapter: VideoListAdapter, private val activity: VideoEditActivity) : Function0<Unit> {
    override fun invoke() {
        val playing = activity.binding.ivPlay.isSelected
        // Without a player nothing happens, and the picker is not opened.
        activity.binding.videoView.player?.run {
            if (playing) {
                a()
                VideoEditActivity.onPlayerPaused(activity)
                // Sets the button to not playing.
                activity.binding.ivPlay.isSelected = !playing
            }
            activity.mViewModel.apply {
                // at most nine videos in total
                val max = 9 - videoDataList.size
                activity.pickVideos(activity.binding.fragmentContainer.id, minCount = 0, maxCount = max, onResult = VideoAddCallback(activity, adapter))
            }
        }
    }
}
