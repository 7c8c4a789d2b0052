package gif

import androidx.lifecycle.MutableLiveData
import app.util2.FFmpegHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import viewmodel.BaseViewModel
import java.io.File

/**
 * Turns a video work into a GIF with ffmpeg. liveData carries the export progress in percent: 0
 * when an export starts, 100 once the GIF is written.
 */
class GifEncoderState : BaseViewModel() {

    val liveData = MutableLiveData<Int>()

    /** Emits gifFile once the video has been converted; ffmpeg failures reach the collector. */
    fun gifFlow(videoFile: File, gifFile: File): Flow<File> = flow {
        liveData.postValue(0)
        FFmpegHelper.executeAsync(
            "-y -i \"${videoFile.path}\" -vf \"fps=$FRAME_RATE,scale=$WIDTH:-1:flags=lanczos\" \"${gifFile.path}\""
        )
        liveData.postValue(100)
        emit(gifFile)
    }

    companion object {
        private const val FRAME_RATE = 10
        private const val WIDTH = 480
    }
}
