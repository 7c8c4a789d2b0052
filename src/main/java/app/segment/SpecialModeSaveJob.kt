package app.segment

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.util2.MediaFileUtils
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Save for request code 1010 (a background video for the editor): no frame is segmented, the
 * trimmed videos go straight back to the caller as "video_array".
 */
class SpecialModeSaveJob(private val activity: VideoEditActivity) {
    fun launch(): Job = activity.lifecycleScope.launch {
        val extDataList = activity.viewModel.videos.map { data ->
            // With no trim range the whole file is used.
            val times = data.times ?: Pair(
                0L,
                withContext(Dispatchers.IO) { MediaFileUtils.getVideoDurationMillis(File(data.videoPath)) },
            )
            VideoExtData(data.videoPath, data.framePath, times, data.audioEnable, data.select)
        }.toTypedArray()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("video_array", extDataList))
        activity.finish()
    }
}
