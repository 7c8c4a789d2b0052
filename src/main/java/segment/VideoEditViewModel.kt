package segment

import android.content.Context
import app.util2.AppUtils
import app.util2.FFmpegHelper
import com.arthenica.ffmpegkit.ReturnCode
import com.pelvivel.app.cylador.data.bean.exception.FFmpegException
import com.pelvivel.app.cylador.ui.segment.output.VideoExtData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import viewmodel.BaseViewModel
import java.io.File

/**
 * The videos of the trim screen (VideoEditActivity) and the frames cut from them for segmentation.
 */
class VideoEditViewModel : BaseViewModel() {

    val videos = mutableListOf<VideoExtData>()

    /**
     * Replaces the list; the first video starts selected with its sound on.
     */
    fun setPathList(paths: Array<String>) {
        videos.clear()
        paths.forEachIndexed { index, path ->
            videos.add(VideoExtData(path, "", null, index == 0, index == 0))
        }
    }

    fun selectedItem(): VideoExtData? = videos.firstOrNull { it.select }

    /**
     * Extracts one frame of each video at its time (path to milliseconds) and emits the frame
     * files, in request order, once all are written.
     */
    fun cutVideos(context: Context, request: List<Pair<String, Long>>): Flow<List<File>> = flow {
        val dir = AppUtils.getVideoSegmentDir(context)
        val frames = request.mapIndexed { index, (path, timeMs) ->
            val target = File(dir, "${System.currentTimeMillis()}_$index.jpg")
            val session = FFmpegHelper.extractFrame(File(path), timeMs, target)
            if (!ReturnCode.isSuccess(session.returnCode) || !target.exists()) {
                throw FFmpegException(session.arguments.joinToString(" "), session.failStackTrace)
            }
            target
        }
        emit(frames)
    }
}
