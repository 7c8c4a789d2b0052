/*
 * Loads the work item's image through Glide on the IO dispatcher and sets up the activity's crop
 * screen with a mutable ARGB_8888 copy of it. A failed load is reported through ErrorReporter and
 * leaves the activity unchanged. Cancellation is rethrown. On success it stores the source size on
 * the activity, sizes the crop frame and gives the crop view its input path, a new output path and
 * the bitmap.
 */
package app.videopreview

import android.graphics.Bitmap
import report.ErrorReporter
import app.util2.AppUtils
import app.util2.getScreenWidth
import app.util2.setImageInputPath
import app.util2.setImageOutputPath
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.exception.GlideGetException
import com.pelvivel.app.cylador.ui.videopreview.ImageCropActivity
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageCropLoadCoroutine(private val activity: ImageCropActivity) {

    class GlideFetchCoroutine(private val model: Any) {
        /**
         * get() blocks on the Glide future, so the caller must run this off the main thread; a
         * load failure arrives as ExecutionException.
         */
        suspend fun run(): Bitmap {
            return Glide.with(CylaDorApp.instance).asBitmap().load(model)
                .apply(RequestOptions()).submit().get()
        }
    }

    suspend fun run() {
        val path = activity.workBean.path
        val bitmap = try {
            withContext(Dispatchers.IO) { GlideFetchCoroutine(path).run() }.copy(Bitmap.Config.ARGB_8888, true)
        } catch (e: ExecutionException) {
            // The cause is unwrapped so the report shows the real Glide failure rather than the
            // future wrapper.
            ErrorReporter.report(GlideGetException(path, e.cause))
            null
        } catch (e2: Exception) {
            // Rethrown so cancellation still stops the coroutine instead of being reported as a
            // load failure.
            if (e2 is CancellationException) throw e2
            e2.printStackTrace()
            ErrorReporter.report(GlideGetException(path, e2))
            null
        }

        if (bitmap == null) return
        val file = File(activity.workBean.path)
        activity.cropWidth = bitmap.width
        activity.cropHeight = bitmap.height
        val width = activity.getScreenWidth() - AppUtils.getDimenPixels(R.dimen.dp_100)
        // The height keeps the bitmap's aspect ratio: a 1000x500 bitmap gives a ratio of 2.0, so a
        // 600px-wide frame gets a height of 300.
        val height = width / (bitmap.width / bitmap.height.toFloat())
        val layoutParams = activity.binding.cvCropField.layoutParams
        layoutParams.height = height.toInt()
        layoutParams.width = width
        activity.binding.cvCropField.layoutParams = layoutParams
        val outWidth = activity.cropWidth
        // The timestamp gives each crop a new PNG name in the source file's folder.
        val outputFile = File(file.parent!! + File.separator + "crop_" + System.currentTimeMillis() + ".png")
        activity.cropImageView.setImageInputPath(file.path)
        activity.cropImageView.setImageOutputPath(outputFile.path)
        activity.cropImageView.setImageBitmap(bitmap)
        activity.cropImageView.setImageOutputPath(outputFile.path)
    }
}
