/*
 * Runs a crop request for a file and emits its outcome into a LiveData scope. load tries the
 * segment request first and, if it throws, the save-segment request, each on the main dispatcher
 * beside a progress poller writing task.progress. On success the pair replaces task.pendingTasks,
 * an event is logged and it is emitted, tagged 0 or 1 for the request that succeeded.
 */
package app.crop2

import androidx.lifecycle.LiveDataScope
import app.util2.pollProgress
import com.pelvivel.app.cylador.data.bean.ResourceBean
import com.pelvivel.app.cylador.data.bean.ThingsBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

class CropLoader(
    private val task: SegmentViewModel,
    private val file: File,
    private val transparent: Boolean,
    private val key: String?
) {
    suspend fun load(scope: LiveDataScope<Result<Pair<String, Int>>>) {
        task.result.value = file.path to 1
        try {
            val bean = withContext(Dispatchers.Main) { fetchResource() }
            val r = Result.success(bean.cropTransparent to 0)
            task.pendingTasks.apply {
                clear()
                add(r.getOrThrow())
            }
            task.logEvent()
            scope.emit(r)
        } catch (e: Exception) {
            // Cancellation is rethrown so it stops the coroutine rather than starting the fallback
            // or emitting a failure.
            if (e is CancellationException) throw e
            // Fall back to the second request when the first one fails
            try {
                val bean = withContext(Dispatchers.Main) { fetchThings() }
                val r = Result.success(bean.cropTransparent to 1)
                task.pendingTasks.apply {
                    clear()
                    add(r.getOrThrow())
                }
                task.logEvent()
                scope.emit(r)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                scope.emit(Result.failure(e))
            }
        }
    }

    private suspend fun CoroutineScope.fetchResource(): ResourceBean {
        val deferred = async {
            // A null key throws here; load catches it, so the fallback runs, fails the same way,
            // and a failure is emitted.
            task.startSegment(-1, file, transparent, key!!)
        }
        // The result is awaited only after the polling job joins, so this returns no sooner than
        // the polling finishes.
        async {
            pollProgress(0, 100, 2000L) {
                task.progress.value = it
            }
        }.join()
        return deferred.await()
    }

    private suspend fun CoroutineScope.fetchThings(): ThingsBean {
        val deferred = async {
            task.startSaveSegment(-1, file, transparent, key!!)
        }
        async {
            pollProgress(0, 100, 2000L) {
                task.progress.value = it
            }
        }.join()
        return deferred.await()
    }
}
