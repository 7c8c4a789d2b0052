/*
 * Chooses a face detector from the image source and runs loading and detection. It then emits the
 * view model's faces as a success result, or any exception as a failure, into the given collector.
 */
package app.imageload

import android.content.Context
import android.net.Uri
import app.face.crop.FaceSelectBean
import app.storage.FaceRepository
import app.storage.HmsFaceProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class LoadImageFlow(
    private val viewModel: DetectViewModel,
    private val source: ImageSource,
    private val uri: Uri,
    private val context: Context
) {
    suspend operator fun invoke(
        emit: FlowCollector<Result<List<FaceSelectBean>>>
    ) {
        // Must be set before detection starts, since DetectFacesCoroutine calls
        // faceDetector.detectFaces.
        viewModel.faceDetector =
            if (source is ImageSource.CameraSource)
                FaceRepository()
            else
                HmsFaceProcessor()
        try {
            // Detection and polling start in this Main scope, and detection itself moves to IO
            // inside DetectFacesLauncher. withContext returns only after both children finish.
            withContext(Dispatchers.Main) {
                LoadAndDetectCoroutine(uri, context, viewModel).invoke(this)
            }
            emit.emit(Result.success(viewModel.faces))
        } catch (e: Exception) {
            emit.emit(Result.failure(e))
        }
    }
}
