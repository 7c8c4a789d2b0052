/*
 * Refills the view model's shared faceImages list with face and thing crops, sorts it by ascending
 * modifyTime and emits that same list object as a success; no images, or any exception, becomes a
 * failure Result.
 */
package app.dorlebex.live

import android.content.Context
import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.data.bean.FaceImage
import com.pelvivel.app.cylador.data.bean.exception.ImageEmptyException

suspend fun LiveDataScope<Result<List<FaceImage>>>.loadFaceImages(viewModel: ImageListViewModel, context: Context, refresh: Boolean) = try {
    val faces = viewModel.loadFaceFiles(context)
    val things = viewModel.loadThingFiles(context)
    if (faces.isEmpty() && things.isEmpty()) {
        throw ImageEmptyException()
    }
    viewModel.faceImages.clear()
    viewModel.faceImages.addAll(faces)
    viewModel.faceImages.addAll(things)

    if (refresh) {
        // This runs before sorting, so it marks the first face (or the first thing when there are
        // no faces), which may not stay at index 0.
        viewModel.faceImages[0].select = true
    }

    if (viewModel.faceImages.size > 1) {
        viewModel.faceImages.sortWith(Comparator { face1, face2 -> compareValues(face1.modifyTime, face2.modifyTime) })
    }
    emit(Result.success(viewModel.faceImages))
} catch (e: Exception) {
    emit(Result.failure(e))
}
