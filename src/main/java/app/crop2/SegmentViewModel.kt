/*
 * Gathers the segmentation and detection entry points for cropping, along with position-keyed
 * caches that the worker classes fill. The suspend start methods move their job onto
 * Dispatchers.IO and return its bean directly. The detect and single methods instead return
 * LiveData from the liveData builder, so their loader runs in a coroutine only once that LiveData
 * is observed. onCleared empties the caches and the pending list before the base class clears up.
 */
package app.crop2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import event.FaceUpdateEvent
import app.segment2.TellaZaRepository
import app.storage.HmsFaceProcessor
import app.util2.AppUtils
import com.pelvivel.app.cylador.core.media.impl.AliyunController
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.ThingsBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import viewmodel.BaseViewModel

class SegmentViewModel : BaseViewModel() {
    
    /**
     * Segmentation goes through segmenter; processor is a separate TellaZaRepository.
     */
    val segmenter: TellaZaRepository = AliyunController()
    val processor: TellaZaRepository = HmsFaceProcessor()

    val progress = MutableLiveData(0)
    val result = MutableLiveData<Pair<String, Int>>("" to 0)

    /**
     * Both maps are keyed by list position; thingsCache receives a SaveSegmentJob's bean unless
     * that job's pos is -1.
     */
    val resourceCache = mutableMapOf<Int, ResourceBean>()
    val thingsCache = mutableMapOf<Int, ThingsBean>()

    val pendingTasks = mutableListOf<Pair<String, Int>>()

    suspend fun startSegment(pos: Int, file: File, flag: Boolean, curPath: String): ResourceBean {
        // SegmentCropCoroutine is invoked as a function, and flag is passed straight through as
        // its third argument.
        return withContext(Dispatchers.IO) { SegmentCropCoroutine(this@SegmentViewModel, file, flag, curPath, pos)() }
    }

    suspend fun startSaveSegment(pos: Int, file: File, saveTransparentToThings: Boolean, curPath: String): ThingsBean {
        return withContext(Dispatchers.IO) { SaveSegmentJob(this@SegmentViewModel, file, saveTransparentToThings, curPath, pos).run() }
    }

    fun logEvent() = AppUtils.postEvent(FaceUpdateEvent())

    /**
     * Faces first, things as the fallback, for every file; localPathList names the pictures shown
     * while they are detected and originList the paths their sources are kept at.
     */
    fun detectFaceThenThing(
        fileList: List<File>, originList: List<String>, localPathList: List<String>, useAltDir: Boolean,
    ): LiveData<Result<List<Pair<String, Int>>>> = liveData {
        // The loaders take originList last, after useAltDir, which differs from this method's
        // parameter order, so take care not to swap the two path lists when editing the call.
        with(ResourceLoader(fileList, this@SegmentViewModel, localPathList, useAltDir, originList)) { load() }
    }

    /**
     * Things first, faces as the fallback, for every file.
     */
    fun detectThingThenFace(
        fileList: List<File>, originList: List<String>, localPathList: List<String>, useAltDir: Boolean,
    ): LiveData<Result<List<Pair<String, Int>>>> = liveData {
        with(PageLoader(fileList, this@SegmentViewModel, localPathList, useAltDir, originList)) { load() }
    }

    /**
     * Each single-file variant passes the LiveDataScope itself to load, unlike the list methods
     * above.
     */
    fun singleFace(file: File, originPath: String?, removeBackground: Boolean): LiveData<Result<Pair<String, Int>>> =
        liveData { CropTransparentLoader(this@SegmentViewModel, file, removeBackground, originPath).load(this) }

    fun singleFaceThenThings(file: File, originPath: String?, removeBackground: Boolean): LiveData<Result<Pair<String, Int>>> =
        liveData { CropLoader(this@SegmentViewModel, file, removeBackground, originPath).load(this) }

    fun singleThingsThenFace(file: File, originPath: String?, removeBackground: Boolean): LiveData<Result<Pair<String, Int>>> =
        liveData { CropTransparentLoader2(this@SegmentViewModel, file, removeBackground, originPath).load(this) }

    override fun onCleared() {
        resourceCache.clear()
        thingsCache.clear()
        pendingTasks.clear()
        super.onCleared()
    }
}
