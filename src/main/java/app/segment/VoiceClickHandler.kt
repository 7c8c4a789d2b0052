/*
 * Handles taps on a video's sound toggle so that at most one video keeps audioEnable set. For the
 * currently selected video the flag is left to the activity's toggleVoice instead of being written
 * here. The only case that sends no row refresh is a repeat tap on the selected video.
 */
package app.segment

import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import video.list.VideoListAdapter

class VoiceClickHandler(private val adapter: VideoListAdapter, private val activity: VideoEditActivity ): Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val position = p1
        activity.apply {
            // This is -1 when no video has audio enabled, which is why the old-row refresh is
            // guarded.
            val lastPosition = viewModel.videos.indexOfFirst { it.audioEnable }
            val current = activity.viewModel.selectedItem()
            val currentIndex = viewModel.videos.indexOf(current)
            // When a different video is tapped, every other item's flag is cleared. The tapped one
            // is set here unless it is the selected video, in which case toggleVoice decides.
            if (lastPosition != position) {
                viewModel.videos.forEachIndexed { index, videoData ->
                    if (index == position) {
                        if (position == currentIndex) {
                            toggleVoice()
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
                // When the video with audio is tapped again, a video that is not selected just has
                // its flag inverted, which can leave no video with audio.
                if (position == currentIndex) {
                    toggleVoice()
                } else {
                    viewModel.videos.get(position).audioEnable = !viewModel.videos.get(position).audioEnable
                    adapter.notifyItemWithPayload(position, "voice_click_payload")
                }
            }
        }
    }
}
