/*
 * Runs a crop request for one file, trying the save-segment call first and the plain segment call
 * if that throws, while a poller feeds progress into the view model. A success replaces the
 * pending tasks with one pair, flagged 1 for the first path or 0 for the fallback, then logs and
 * emits it.
 */
package app.crop2

import androidx.lifecycle.LiveDataScope
import app.util2.pollProgress
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class CropTransparentLoader2(
    private val cropper: SegmentViewModel,
    private val file: File, private val transparent: Boolean, private val cacheKey: String?) {

    suspend fun load(viewModelScope: LiveDataScope<Result<Pair<String, Int>>>) {
        cropper.result.value = file.path to  1
        try {
            val result = withContext(Dispatchers.Main) {
                val deferred = async { cropper.startSaveSegment(-1, file, transparent, cacheKey!!) }
                // The poll is joined before the request is awaited, so even a fast request waits
                // for the poll to end before the result is used.
                async { pollProgress(0, 100, 2000L) { cropper.progress.value = it } }.join()
                deferred.await()
            }
            val pair = result.cropTransparent to 1
            cropper.pendingTasks.apply {
                clear()
                add(pair)
            }
            cropper.logEvent()
            viewModelScope.emit(Result.success(pair))
            return
        } catch (e: Exception) {
            // Cancellation is rethrown so it stops the coroutine rather than starting the fallback
            // request.
            if (e is CancellationException) {
                throw e
            }
        }
        // The first request failed, so fall back to the segment request.
        try {
            val result = withContext(Dispatchers.Main) {
                val deferred = async { cropper.startSegment(-1, file, transparent, cacheKey!!) }
                async { pollProgress(0, 100, 2000L) { cropper.progress.value = it } }.join()
                deferred.await()
            }
            val pair = result.cropTransparent to 0
            cropper.pendingTasks.apply {
                clear()
                add(pair)
            }
            cropper.logEvent()
            viewModelScope.emit(Result.success(pair))
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
            // Reached only when both requests fail, and only the fallback's error is emitted.
            viewModelScope.emit(Result.failure(e))
        }       
    }
}
