package app.tellaza

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.segment2.TellaZaRepository
import app.storage.FaceRepository
import app.storage.RemoteFaceProcessor
import kotlinx.coroutines.launch
import viewmodel.BaseViewModel
import java.io.File

/**
 * Face swap for VideoMakeActivity: a still image (face merge) or a video (remote synthesis).
 */
class TellaZaViewModel : BaseViewModel() {

    /** Face merge of two images. */
    val repository: TellaZaRepository = FaceRepository()

    /** Remote video synthesis. */
    val videoRepository: TellaZaRepository = RemoteFaceProcessor()

    /** Progress of the running swap, 0 to 100. */
    val progress = MutableLiveData<Int>()

    val tellaZaProgress: LiveData<Int> get() = progress

    /** The id returned for an AI-photo video task, or null when it could not be started. */
    val facePortraitResult = MutableLiveData<String?>()

    /**
     * Merges the face of target into template and saves the JPEG in dir; emits the saved path.
     */
    fun getTellaZaImageResult(dir: String, template: String, target: String): LiveData<Result<String>> = liveData {
        TellaZaLiveDataBlock(this@TellaZaViewModel, template, target, dir).run(this)
    }

    /**
     * Swaps the face in file into the video described by params; emits the result video.
     */
    fun getTellaZaVideoResult(file: File, params: String): LiveData<Result<String>> = liveData {
        val scope = this
        with(LoadFileLiveData(this@TellaZaViewModel, file, params)) { scope.load() }
    }

    fun runTellaZa(file: File, type: String) {
        viewModelScope.launch {
            val taskId = try {
                videoRepository.processVideo(file, type)
            } catch (e: Exception) {
                null
            }
            facePortraitResult.value = taskId
        }
    }
}
