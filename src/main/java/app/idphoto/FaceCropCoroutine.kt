/*
 * Loads the image named by the pair's string and crops a region around the detected face's
 * bounding box to the activity's ID photo aspect ratio. It then shows the crop, saves it as a JPEG
 * and hands it to the view model for processing. Loading runs on the IO dispatcher, while the
 * cropping and view updates run in the caller's coroutine, which is the activity's lifecycle
 * scope. A failed load is reported and ends the run with nothing shown.
 */
package app.idphoto

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import app.util2.AppUtils
import app.util2.saveJpegToDir
import app.segment2.Face
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException
import report.ErrorReporter

/**
 * 根据对象检测的结果来裁剪
 */
class FaceCropCoroutine(
    private val pair: Pair<Face, String>,
    private val activity: IdDealActivity
) {

    suspend fun run() {
        val resource = pair.second
        var mutableCopy: Bitmap? = null
        try {
            val result = withContext(Dispatchers.IO) {
                GlideFetchCoroutine(resource).fetch()
            }
            // Copies the result into a mutable ARGB_8888 bitmap; if loading throws, this stays
            // null and the null check below ends the run.
            mutableCopy = result.copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: ExecutionException) {
            ErrorReporter.report(GlideGetException(resource, e.cause))
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as a
            // load error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            ErrorReporter.report(GlideGetException(resource, e))
        }
        val bitmap = mutableCopy ?: return
        // Width over height as a Float, so 260 by 390 gives about 0.667; exactly 1 selects the
        // square branch.
        val scale = activity.idPhotoWidth / activity.idPhotoHeight.toFloat()
        val bitmapW = bitmap.width
        val bitmapH = bitmap.height
        var cacheBitmap: Bitmap
        if (scale == 1f) {
            pair.first.let {
                val rect = it.boundingBox
                // The crop is twice the face width and starts half a face width left of the box,
                // which centres the face. Example: left 100 and width 200 give cropL 0 and a 400
                // by 400 crop with its top at box top minus 60.
                val cropL = rect.left - rect.width() * 0.5
                var cropH = rect.width() * 2
                var cropW = cropH
                if (cropW > bitmapW) {
                    cropW = bitmapW
                }
                if (cropH > bitmapH) {
                    cropH = bitmapH
                }
                var cropT = rect.top - 0.15 * cropH
                if (cropT > bitmapH) {
                    cropT = bitmapH.toDouble()
                }
                // A negative origin is clamped to 0, and any size that runs past the right or
                // bottom edge is cut back to that edge.
                cacheBitmap = Bitmap.createBitmap(
                    bitmap,
                    if (cropL < 0.0) 0 else cropL.toInt(),
                    if (cropT < 0.0) 0 else cropT.toInt(),
                    if (cropW + cropL > bitmapW) (bitmapW - cropL).toInt() else cropW,
                    if (cropH + cropT > bitmapH) (bitmapH - cropT).toInt() else cropH
                )
                this.activity.viewModel.cropHeight = cacheBitmap.height
            }
        } else {
            pair.first.let {
                val rect = it.boundingBox
                val cropL = rect.left - rect.width() * 0.5
                var cropW = (rect.width() * 2)
                // The height follows the aspect ratio, so a width of 400 at scale 0.667 gives 600;
                // the top then sits 20% of that height above the box.
                var cropH = (cropW / scale)
                if (cropW > bitmapW) {
                    cropW = bitmapW
                }
                if (cropH > bitmapH) {
                    cropH = bitmapH.toFloat()
                }
                var cropT = rect.top - 0.2 * cropH
                if (cropT > bitmapH) {
                    cropT = bitmapH.toDouble()
                }
                cacheBitmap = Bitmap.createBitmap(
                    bitmap,
                    if (cropL < 0.0) 0 else cropL.toInt(),
                    if (cropT < 0.0) 0 else cropT.toInt(),
                    if (cropW + cropL > bitmapW) (bitmapW - cropL).toInt() else cropW,
                    if (cropH + cropT > bitmapH) (bitmapH - cropT).toInt() else cropH.toInt()
                )
                this.activity.viewModel.cropHeight = cacheBitmap.height
            }
        }
        activity.binding.imageView.setImageBitmap(cacheBitmap)
        // Progress from the view model drives the activity's progress bar while processing runs.
        activity.viewModel.progress.observe(activity, Observer(ProgressObserver(activity)))

        val file = cacheBitmap.saveJpegToDir(AppUtils.getUsedImageDir(activity))
        // The saved JPEG goes to the view model, and CropResultObserver handles the result
        // together with the in-memory crop.
        activity.viewModel.getHairBitmap(
            file,
            true,
            pair.second
        ).observe(activity, Observer(CropResultObserver(activity, cacheBitmap)))
    }
}
