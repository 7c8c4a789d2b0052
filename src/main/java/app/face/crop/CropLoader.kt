/*
 * Detects faces in a picture and returns their crops together with the path of a saved upright
 * copy. load runs LaunchCrop on the main dispatcher, which starts CropJob and a PollProgress loop
 * side by side and returns when both have finished. CropJob does its file and detection work on
 * the IO dispatcher, fills viewModel.faces and writes the saved path into the shared path holder.
 * load emits success with those two values only after that, and emits a failure for any exception
 * from the job.
 */
package app.face.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.LiveDataScope
import app.util2.AppUtils
import app.imageutil.ImageRotator
import app.util2.pollProgress
import app.util2.saveJpegToDir
import app.util2.UriFileSaver
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.db.DB
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CropLoader(
    private val viewModel: FaceCropViewModel,
    private val uri: Uri,
    private val context: Context
) {
    suspend fun LiveDataScope<Result<Pair<MutableList<FaceSelectBean>, String>>>.load() {
        // A mutable holder lets CropJob hand back the path; on failure it is never emitted.
        val path = Ref.ObjectRef<String>().apply { element = "" }
        try {
            withContext(Dispatchers.Main) {
                LaunchCrop(uri, context, viewModel, path).run()
            }
            emit(Result.success(Pair(viewModel.faces, path.element)))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }

    internal class LaunchCrop(
        private val uri: Uri,
        private val context: Context,
        private val viewModel: FaceCropViewModel,
        private val path: Ref.ObjectRef<String>
    ) {
        suspend fun run() = coroutineScope {
            val crop = launch { CropJob(uri, context, viewModel, path).run() }
            val poll = launch { PollProgress(viewModel).run() }
            // Both joins must return before run ends, so the result is emitted only after the
            // poller has also finished.
            poll.join()
            crop.join()
        }

        internal class PollProgress(private val viewModel: FaceCropViewModel) {
            suspend fun run() {
                pollProgress(0, 100, 800L) { progress ->
                    viewModel.progress.setValue(progress)
                }
            }
        }

        internal class CropJob(
            private val uri: Uri,
            private val context: Context,
            private val viewModel: FaceCropViewModel,
            private val path: Ref.ObjectRef<String>
        ) {
            suspend fun run() {
                withContext(Dispatchers.IO) {
                    // The URI string is first tried as a plain file path; if nothing exists there,
                    // its content is copied into the select-copy directory.
                    val file = uri.toString().let(::File).takeIf(File::exists) ?: UriFileSaver.saveUriToFile(uri, context, AppUtils.getSelectCopyDir(context))
                    var bitmap = BitmapFactory.decodeFile(file!!.path)

                    // Apply the EXIF rotation and save the upright copy next to the original
                    val rotation = ImageRotator.getOrientation(context, file.path)
                    // Detection and cropping then both use the upright picture, so the crop boxes
                    // line up with the bitmap.
                    val mutateFile = if (rotation != 0) {
                        bitmap = ImageRotator.rotateBitmap(bitmap, rotation)
                        bitmap.saveJpegToDir(file.parent ?: "")
                    } else {
                        file
                    }

                    val faces = viewModel.faceDetector.detectFaces(mutateFile).map { face ->
                        val box = face.boundingBox
                        // Boxes are clamped to the bitmap, e.g. left -10, right 120 on a 100-wide
                        // bitmap gives left 0, width 100.
                        val width = Math.min(bitmap.width, box.right) - Math.max(0, box.left)
                        val height = Math.min(bitmap.height, box.bottom) - Math.max(0, box.top)
                        val left = Math.max(0, box.left)
                        val top  = Math.max(0, box.top)
                        val mutate = Bitmap.createBitmap(bitmap, left, top, width, height)
                        FaceSelectBean(face, mutate, false)
                    }
                    // Results from an earlier load are replaced rather than appended.
                    viewModel.faces.clear()
                    viewModel.faces.addAll(faces)
                    // With no detected face this index throws, and load emits a failure.
                    viewModel.faces[0].select = true

                    val checkSuccessOriginalFile = File(AppUtils.getCheckSuccessDir(CylaDorApp.getInstance()), mutateFile.name)
                    // An existing file of the same name is kept, so the copy never overwrites it.
                    if (!checkSuccessOriginalFile.exists()) {
                        mutateFile.copyTo(checkSuccessOriginalFile)
                    }
                    DB.getInstance().resourceDao().updateSource(checkSuccessOriginalFile.path, null, null, null, null, null)
                    path.element = checkSuccessOriginalFile.path
                }
            }
        }
    }
}
