package app.idphoto

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.segment2.Face
import app.segment2.TellaZaRepository
import app.storage.HmsFaceProcessor
import com.pelvivel.app.cylador.core.media.impl.AliyunController
import com.pelvivel.app.cylador.data.bean.ResourceBean
import viewmodel.BaseViewModel
import java.io.File

/**
 * State of the ID photo screen (IdDealActivity): loads the picked photo and finds its face, then
 * cuts the person out of the face crop.
 */
class IdDealViewModel : BaseViewModel() {

    /** Face detection of the picked photo. */
    val tellaZaRepository: TellaZaRepository = HmsFaceProcessor()

    /** Person cut-out; the fallback is used when the primary one fails. */
    val primarySegmenter: TellaZaRepository = AliyunController()
    val fallbackSegmenter: TellaZaRepository = HmsFaceProcessor()

    /** 0 to 100 while a load or a cut-out runs; the loading dialogs show it. */
    val progress = MutableLiveData(0)

    /** The progress of loading and detecting the picked photo. */
    val detectProgress: LiveData<Int>
        get() = progress

    /** Height in pixels of the last face crop; the cut-out is placed at its bottom edge. */
    var cropHeight: Int = 0

    /** Loads the photo at uri and detects its face: the face and the path of the image used. */
    fun load(context: Context, uri: Uri): LiveData<Result<Pair<Face, String>>> = liveData {
        LoadIdPhotoLiveData(uri, context, this@IdDealViewModel).run(this)
    }

    /**
     * Cuts the person out of file. useExternalDir keeps the cut-out with the user's materials
     * instead of the cache; taskId is stored with the resource.
     */
    fun getHairBitmap(file: File, useExternalDir: Boolean, taskId: String?): LiveData<Result<ResourceBean>> = liveData {
        SegmentFlowBuilder(this@IdDealViewModel, file, useExternalDir, taskId).build(this)
    }
}
