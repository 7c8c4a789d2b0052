/*
 * Turns an image uri into a face list in the view model. It locates or copies the image to a file,
 * decodes it, rotates it upright and downsizes it, then publishes the bitmap. It runs the view
 * model's faceDetector on a saved copy and stores one cropped bitmap per detected face, with the
 * first one marked selected.
 */
package app.imageload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.face.crop.FaceSelectBean
import app.util2.AppUtils
import app.imageutil.ImageRotator
import app.util2.UriFileSaver
import app.util2.saveJpegToDir
import app.util2.toMaxResolutionBitmap
import java.io.File
import kotlin.math.max
import kotlin.math.min

class DetectFacesCoroutine(
    private val uri: Uri,
    private val context: Context,
    private val stateHolder: DetectViewModel
) {
    suspend operator fun invoke() {
        var file: File? = File(uri.toString())
        // If the uri string is not an existing file path, the image is first copied into the
        // select copy dir, so that decoding and the orientation lookup below have a real path.
        if (file?.exists() != true) {
            file = UriFileSaver.saveUriToFile(
                uri,
                context,
                AppUtils.getSelectCopyDir(context)
            )
        }

        var bitmap = BitmapFactory.decodeFile(file!!.path)

        val deg = ImageRotator.getOrientation(context, file.path)
        if (deg != 0) {
            bitmap = ImageRotator.rotateBitmap(bitmap, deg)
            bitmap.saveJpegToDir(
                file.parent ?: ""
            )
        }

        bitmap = bitmap.toMaxResolutionBitmap(1200)
        stateHolder.mutableBitmap.value = bitmap

        // Detection runs on a file saved from the downsized bitmap, so the face boxes use the same
        // coordinates as the bitmap that is cropped below.
        file =
            bitmap.saveJpegToDir(AppUtils.getSelectCopyDir(context))

        val faceList = stateHolder.faceDetector.detectFaces(file)

        // Crop each detected face, keeping the crop inside the bitmap
        faceList.map {
            val box = it.boundingBox
            // Example: with a bitmap 1200 wide and a box from left 1000 to right 1300, the width
            // is min(200, 300) = 200. A negative box.left becomes 1.
            val left = max(1, box.left)
            val top = max(1, box.top)
            val width = max(1, min(bitmap.width - left, box.right - left))
            val height = max(1, min(bitmap.height - top, box.bottom - top))
            val faceBitmap =
                Bitmap.createBitmap(bitmap, left, top, width, height)
            FaceSelectBean(it, faceBitmap)
        }.also {
            stateHolder.faces.clear()
            stateHolder.faces.addAll(it)
        }

        stateHolder.faces[0].select = true
    }
}
