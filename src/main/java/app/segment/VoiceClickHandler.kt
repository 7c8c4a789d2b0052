package app.segment

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import video.list.VideoListAdapter

private class VoiceClickHandler(private val adapter: VideoListAdapter, private val activity: VideoEditActivity ): Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val position = p1
        activity.apply {
            // -1 when no entry has audio enabled.
            val lastPosition = mViewModel.videoDataList.indexOfFirst { it.audioEnable }
            val current = activity.mViewModel.currentVideo()
            // -1 when there is no current video.
            val currentIndex = mViewModel.videoDataList.indexOf(current)
            // Choosing another item clears audio on all others. The clicked one is enabled.
            if (lastPosition != position) {
                mViewModel.videoDataList.forEachIndexed { index, videoData ->
                    if (index == position) {
                        // For the current video, the flag is toggled through the activity instead
                        // of being set directly.
                        if (position == currentIndex) {
                            VideoEditActivity.toggleCurrentVoice(this);
                        }else videoData.audioEnable = index == position
                    } else {
                        videoData.audioEnable = index == position
                    }
                }
                if (lastPosition != -1) {
                    adapter.notifyItemWithPayload(lastPosition, "voice_click_payload")
                }
                adapter.notifyItemWithPayload(position, "voice_click_payload")
            } else {
                if (position == currentIndex) {
                    VideoEditActivity.toggleCurrentVoice(this);
                } else {
                    mViewModel.videoDataList.get(position).audioEnable = !mViewModel.videoDataList.get(position).audioEnable
                    adapter.notifyItemWithPayload(position, "voice_click_payload")
                }
            }
        }
    }
}
