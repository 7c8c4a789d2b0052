/*
 * Turns the image file `result` into a cropped PNG and records it. The image is segmented first,
 * falling back to the processor's background removal if that fails. The output bitmap is trimmed
 * to its content and written to a timestamp-named file. The record is then stored in the database:
 * it is updated when removeBackground is set and inserted otherwise. The finished ResourceBean is
 * cached under outIndex and returned.
 */
package app.crop2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.util2.AppUtils
import app.util2.cropToContent
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.db.DB
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

class SegmentCropCoroutine(
    private val viewModel: SegmentViewModel,
    private val result: File,
    private val removeBackground: Boolean,
    private val originPath: String,
    private val outIndex: Int
) {
    suspend operator fun invoke(): ResourceBean {
        // Falls back to the second segmenter when the first one fails
        val processed: File = try {
            this.viewModel.segmenter.bodySegment(result)
        } catch (e: Exception) {
            // Cancellation is rethrown instead of going to the fallback, so cancelling the
            // coroutine still stops it.
            if (e is CancellationException) {
                throw e
            }
            this.viewModel.processor.removeBackground(result)
        }
        val bitmap = BitmapFactory.decodeFile(processed.path)
        // cropToContent can return null, which is checked when the PNG is written.
        val crop = bitmap.cropToContent()
        // removeBackground picks the transparent-crop directory; otherwise the file goes to the
        // cache directory.
        val cropped = if (this.removeBackground) {
            File(AppUtils.getTransparentCropDir(CylaDorApp.getInstance()), "${System.currentTimeMillis()}.png")
        } else {
            File(AppUtils.getCacheDir(CylaDorApp.getInstance()), "${System.currentTimeMillis()}.png")
        }
        // FileOutputStream creates the file even when crop is null, so that case leaves an empty
        // file whose path is still recorded.
        cropped.let { f ->
            FileOutputStream(f.path).use { fos ->
                if (crop != null) {
                    crop.compress(Bitmap.CompressFormat.PNG, 100, fos)
                }
            }
        }
        val origFile = File(this.originPath)
        // The copy happens only if originPath is missing; copyTo without overwrite would throw on
        // an existing target.
        if (!origFile.exists()) {
            this.result.copyTo(origFile)
        }
        if (removeBackground) {
            val db = DB.getInstance()
            db.resourceDao().updateSource(
                origFile.path,
                null,
                processed.path,
                null,
                this.result.path,
                cropped.path
            )
        } else {
            val db = DB.getInstance()
            db.resourceDao().insert(
                ResourceBean(
                    sourcePath = this@SegmentCropCoroutine.originPath,
                    faceMatting = processed.path,
                    compressOriginalMatt = this@SegmentCropCoroutine.result.path,
                    cropTransparent = cropped.path
                )
            )
        }
        val resourceBean = ResourceBean(
            sourcePath = origFile.path,
            faceMatting = processed.path,
            compressOriginalMatt = this@SegmentCropCoroutine.result.path,
            cropTransparent = cropped.path
        )
        // An outIndex of -1 skips the cache.
        if (this@SegmentCropCoroutine.outIndex != -1) {
            this.viewModel.resourceCache.put(this.outIndex, resourceBean)
        }
        return resourceBean
    }
}
