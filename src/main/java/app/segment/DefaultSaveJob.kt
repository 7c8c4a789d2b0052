package app.segment

import androidx.lifecycle.lifecycleScope
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Save of the trim screen: cuts one frame from every video and hands the frames to the segment
 * maker (VideoListLoader), whose result comes back to VideoEditActivity.onActivityResult.
 */
class DefaultSaveJob(private val activity: VideoEditActivity) {
    fun launch(): Job = activity.lifecycleScope.launch { VideoListLoader(activity).load() }
}
