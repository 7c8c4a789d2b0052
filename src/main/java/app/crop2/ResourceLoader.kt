/*
 * Turns a list of files into cropped segmentation results, each paired with a source flag, and
 * emits them through a LiveData scope. Files are handled one after another. Each first tries the
 * resource cache or startSegment and marks the crop 0; on a non-cancellation failure it tries the
 * things cache or startSaveSegment and marks it 1. While a segmentation runs on the main
 * dispatcher, a 2000 ms progress animation runs beside it. The collected pairs replace the view
 * model's pendingTasks before a success or failure Result is emitted.
 */
package app.crop2

import androidx.lifecycle.LiveDataScope
import app.util2.animateValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException

class ResourceLoader(
    private val files: List<File>,
    private val viewModel: SegmentViewModel,
    private val tags: List<String>,
    private val useAltDir: Boolean,
    private val resourcePath: List<String>
) {
    suspend fun LiveDataScope<kotlin.Result<List<Pair<String, Int>>>>.load() {
        try {
            val results = files.mapIndexed { index, file ->
                viewModel.resourceCache.toString()
                try {
                    if (viewModel.resourceCache.containsKey(index)) {
                        viewModel.resourceCache[index]!!.cropTransparent to 0
                    } else {
                        withContext(Dispatchers.Main) {
                            // The pair is the tag and a 1-based position, so the first file posts
                            // (tags[0], 1).
                            viewModel.result.setValue(tags[index] to index + 1)
                            val deferred = async {
                                viewModel.startSegment(index, file, useAltDir, resourcePath[index])
                            }
                            // Drives the progress value from 0 to 100 while the segmentation runs
                            val progress = async {
                                animateValue(0, 100, 2000L) {
                                    viewModel.progress.setValue(it)
                                }
                            }
                            // Joining the animation first means each file takes at least the
                            // animation's 2000 ms, even when the segmentation finishes sooner.
                            progress.join()
                            deferred.await().apply { toString() }.cropTransparent to 0
                        }
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so it ends the coroutine instead of starting the
                    // fallback.
                    if (e is CancellationException) throw e

                    // Falls back to the things segmentation when the resource one failed
                    if (viewModel.thingsCache.containsKey(index)) {
                        viewModel.thingsCache[index]!!.cropTransparent to 1
                    } else {
                        try {
                            withContext(Dispatchers.Main) {
                                val deferred = async {
                                    viewModel.startSaveSegment(index, file, useAltDir, resourcePath[index])
                                }
                                val progress = async {
                                    animateValue(0, 100, 2000L) {
                                        viewModel.progress.setValue(it)
                                    }
                                }
                                progress.join()
                                deferred.await().cropTransparent to 1
                            }
                        } catch (e: Exception) {
                            if (e is CancellationException) throw e
                            // A null here is dropped by filterNotNull, so results can be shorter
                            // than files and its positions need not match file indices.
                            null
                        }
                    }
                }
            }.filterNotNull()

            viewModel.pendingTasks.clear()
            viewModel.pendingTasks.addAll(results)

            // An empty list, from no files or from every file failing, is emitted as a failure.
            if (results.isNotEmpty()) {
                viewModel.logEvent()
                emit(Result.success(results))
            } else {
                emit(Result.failure(Exception()))
            }
        } catch (e: Exception) {
            e.stackTraceToString()
        }
    }
}
