/*
 * Segments a photo, saves the trimmed result as a PNG and stores all paths in the database. It
 * then emits the outcome to a LiveData scope. SegmentJob starts SegmentSaver on IO and
 * ProgressPoller on Main side by side; the poller animates the view model's progress from 0 to 100
 * over 2000 ms. The job returns only after the animation coroutine has completed and the saved
 * ResourceBean has been awaited.
 */
package app.idphoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveDataScope
import app.util2.AppUtils
import app.util2.animateValue
import app.util2.cropToContent
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.db.DB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class SegmentFlowBuilder(
    private val state: IdDealViewModel,
    private val file: File,
    private val useExternalDir: Boolean,
    private val taskId: String?
){
    suspend fun build(scope: LiveDataScope<Result<ResourceBean>>) {
        try {
            // Progress runs on Main and the save on IO; any exception from segmentation, decoding, file writing or
            // the database ends up as Result.failure rather than escaping.
            val result = withContext(Dispatchers.Main) {
                // Passing the withContext scope makes both async children part of it, so a failure
                // in the saver cancels that scope and surfaces here.
                SegmentJob(state, this, file, useExternalDir, taskId).run()
            }
            scope.emit(Result.success(result))
        } catch (e: Exception) {
            scope.emit(Result.failure(e))
        }
    }

    class SegmentJob(
        private val state: IdDealViewModel,
        private val scope: CoroutineScope,
        private val file: File,
        private val useExternalDir: Boolean,
        private val taskId: String?
    ) {
        suspend fun run(): ResourceBean {
            // This is started before the progress animation, so the save on IO overlaps with it
            // rather than waiting for it.
            val bean = scope.async(Dispatchers.IO) {
                SegmentSaver(state, file, useExternalDir, taskId).run()
            }
            // the progress animation always runs to the end before the result is returned
            scope
                .async { ProgressPoller(state).run() }
                .join()
            // await rethrows any exception from the saver, which build turns into Result.failure.
            return bean.await()
        }
        class ProgressPoller(private val state: IdDealViewModel) {
            suspend fun run() {
                animateValue(
                    0,
                    100,
                    2_000L,
                    onUpdate = { p ->
                        state.progress.value = p
                    }
                )
            }
        }
        class SegmentSaver(
            private val state: IdDealViewModel,
            private val file: File,
            private val useExternalDir: Boolean,
            private val taskId: String?
        ) {
            suspend fun run(): ResourceBean {
                // fall back to the second segmenter when the first one fails
                val segmentFile = try {
                    // Only an Exception from the primary segmenter triggers the fallback; an
                    // exception from the fallback propagates.
                    state.primarySegmenter.bodySegment(file)
                } catch (e: Exception) {
                    state.fallbackSegmenter.removeBackground(file)
                }
                // The segmented image is trimmed to its content before saving; a null maskBitmap
                // leaves the PNG file created but empty.
                val maskBitmap = BitmapFactory.decodeFile(segmentFile.path).cropToContent()
 
                // The directory depends on useExternalDir; in both cases the file name is the
                // current time in milliseconds plus .png.
                val cropFile = if (useExternalDir) {
                    File(
                        AppUtils.getTransparentCropDir(CylaDorApp.getInstance()),
                        System.currentTimeMillis().toString() + ".png"
                    )
                } else {
                    File(
                        AppUtils.getCacheDir(CylaDorApp.getInstance()),
                        System.currentTimeMillis().toString() + ".png"
                    )
                }
                // use closes the stream even if compress throws.
                FileOutputStream(cropFile.path).use { out ->
                    maskBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
 
 
                // taskId!! throws when no task id was given, after the PNG is already written;
                // build reports this as a failure.
                DB.getInstance().resourceDao()
                    .updateSource(taskId!!, null, segmentFile.path, null, file.path, cropFile.path)
                // The returned bean carries the same six values just written by updateSource.
                return ResourceBean(
                    taskId,
                    null,
                    segmentFile.path,
                    null,
                    file.path,
                    cropFile.path
                )
            }
        }
    }
}
