package app.imageload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.face.crop.FaceSelectBean
import app.imageutil.ImageRotator
import app.segment2.Face
import app.segment2.TellaZaRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

/**
 * State of DetectFragment: the picked image, the faces found in it, the detection progress and
 * the back end that detects them.
 */
class DetectViewModel : ViewModel() {

    /** Detection progress, 0..100, driven by PollProgressCoroutine. */
    val progress = MutableStateFlow(0)

    /** The upright picked image; written from background threads, so a StateFlow. */
    val mutableBitmap = MutableStateFlow<Bitmap?>(null)

    val bitmap: StateFlow<Bitmap?> = mutableBitmap.asStateFlow()

    /** Faces found in [bitmap], each with its cropped bitmap; the selected one is saved by loadFace. */
    val faces: MutableList<FaceSelectBean> = mutableListOf()

    /** Set by LoadImageFlow before detection starts. */
    lateinit var faceDetector: TellaZaRepository

    /**
     * Decodes the image at [uri] (a content uri or a file path) and turns it upright.
     */
    fun loadBitmap(context: Context, uri: Uri) {
        val bitmap = try {
            // The first stream is consumed by reading orientation, so the bitmap is decoded from a
            // second stream.
            val stream = context.contentResolver.openInputStream(uri)
            val deg = ImageRotator.getOrientation(stream)
            stream?.close()
            val ins = context.contentResolver.openInputStream(uri)
            val bm = BitmapFactory.decodeStream(ins)
            ins?.close()
            if (deg != 0) ImageRotator.rotateBitmap(bm, deg) else bm
        } catch (e: Exception) {
            e.printStackTrace()
            val bm = BitmapFactory.decodeFile(uri.toString())
            val deg = ImageRotator.getOrientation(context, uri.toString())
            if (bm != null && deg != 0) ImageRotator.rotateBitmap(bm, deg) else bm
        }
        mutableBitmap.value = bitmap
    }

    /**
     * Detects the faces in the image at [uri]; emits one result with the faces, or the failure.
     */
    fun detectFaces(context: Context, detectType: DetectType, uri: Uri): Flow<Result<List<FaceSelectBean>>> {
        // Faces are found by Baidu's detector, which also tells each face's gender (the age and
        // gender edit reads it); other subjects by the on-device detector.
        val source = if (detectType == DetectType.FaceDetectType) ImageSource.CameraSource else ImageSource.GallerySource
        return flow { LoadImageFlow(this@DetectViewModel, source, uri, context).invoke(this) }
    }

    /**
     * Saves the selected face's bitmap and emits that face, or null when none is selected.
     */
    fun loadFace(context: Context): Flow<Result<Face?>> =
        flow { AvatarBitmapSaver(this@DetectViewModel, context).invoke(this) }
}
