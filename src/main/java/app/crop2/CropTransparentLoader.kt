/*
 * Runs a segmentation request for one file and emits its transparent-crop result to a LiveData
 * scope. load flags the file on the view model, runs the request alongside a progress sweep, then
 * makes the crop the only pending task before emitting it.
 */
package app.crop2

import androidx.lifecycle.LiveDataScope
import app.util2.pollProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

class CropTransparentLoader(
    private val viewModel: SegmentViewModel,
    private val file: File,
    private val useCache: Boolean,
    private val cacheKey: String?
) {

    suspend fun load(liveDataScope: LiveDataScope<Result<Pair<String, Int>>>) {
        viewModel.result.value = Pair(file.path, 1)
        try {
            val res = withContext(Dispatchers.Main) {
                val segmentResultDefer = async {
                    // A null cacheKey throws here and ends up emitted as a failure.
                    viewModel.startSegment(-1, file, useCache, cacheKey!!)
                }
                // Counts the progress from 0 to 100 over two seconds while the segment request runs
                val progressPollerDefer = async { pollProgress(0, 100, 2000L) { viewModel.progress.value = it } }
                // Joining the poller first makes a success wait for the full sweep, so progress
                // reaches 100 first.
                progressPollerDefer.join()
                segmentResultDefer.await()
            }
            val crop = res.cropTransparent to 0
            viewModel.pendingTasks.clear()
            viewModel.pendingTasks.add(crop)
            viewModel.logEvent()
            liveDataScope.emit(Result.success(crop))
        } catch (e: Exception) {
            // Cancellation ends silently instead of emitting a failure.
            if (e is CancellationException) return
            liveDataScope.emit(Result.failure(e))
        }
    }
}
