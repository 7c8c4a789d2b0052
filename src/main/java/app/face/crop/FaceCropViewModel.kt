package app.face.crop

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.segment2.TellaZaRepository
import app.util2.AppUtils
import app.storage.HmsFaceProcessor
import app.util2.saveJpegToDir
import java.io.File

class FaceCropViewModel() : ViewModel() {
    val tag: String = this::class.java.simpleName

    val progress = MutableLiveData<Int>(0)

    val faceDetector: TellaZaRepository = HmsFaceProcessor()

    var faces: MutableList<FaceSelectBean> = ArrayList()

    /**
     * Detects the faces of the picture at uri (progress on [progress]) and emits the face crops
     * with the path the upright picture was saved at.
     */
    fun loadFrom(context: Context, uri: Uri): LiveData<Result<Pair<MutableList<FaceSelectBean>, String>>> = liveData {
        with(CropLoader(this@FaceCropViewModel, uri, context)) { load() }
    }

    /**
     * Emits success(null) when no face is selected; otherwise the selected crop is saved as a
     * JPEG.
     */
    fun loadSelectedFile(context: Context): LiveData<Result<File?>> = liveData {
        emit(Result.success(faces.firstOrNull { it.select }?.bitmap?.let { bitmap ->
            bitmap.saveJpegToDir(AppUtils.getUsedVideoDir(context))
        }))
    }

    /**
     * The ViewModel owns the crop bitmaps, so they are recycled here and the list emptied.
     */
    override fun onCleared() {
        faces.forEach { it.bitmap.recycle() }
        faces.clear()
        super.onCleared()
    }
}
