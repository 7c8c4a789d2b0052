/*
 * Turns each file into a crop string and a source flag, where 1 means the things segmentation and
 * 0 means the resource segmentation. Each file is tried in order: cached result first, then a
 * things fetch, then a resource fetch, and files where every step fails are dropped. Each fetch
 * runs its segmentation call alongside a progress animation that writes 0 to 100 into
 * cache.progress. The surviving pairs replace cache.pendingTasks and are emitted as a success, or
 * a failure is emitted when none survive.
 */
package app.crop2

import androidx.lifecycle.LiveDataScope
import app.util2.animateValue
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class PageLoader(
    private val files: List<File>,
    private val cache: SegmentViewModel,
    private val names: List<String>,
    private val useCrop: Boolean,
    private val tags: List<String>
) {
    /**
     * As an extension on LiveDataScope, emit publishes to the LiveData being built. The index of
     * each file is also used to index names and tags, so both lists need at least as many entries
     * as files.
     */
    suspend fun LiveDataScope<Result<List<Pair<String, Int>>>>.load() {
        try {
            // Example with three files: index 0 found in thingsCache gives (crop, 1), index 1
            // failing the things fetch but passing the resource fetch gives (crop, 0), and index 2
            // failing both gives null. After filterNotNull, two pairs remain.
            val resultList = files.mapIndexed<File, Pair<String, Int>?> { index, file ->
                if (cache.thingsCache.containsKey(index)) {
                    cache.thingsCache[index]!!.cropTransparent to 1
                } else {
                    try {
                        withContext(Dispatchers.Main) {
                            ThingsFetch(cache, names, index, file, useCrop, tags).fetch(this)
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that cancelling the scope stops the loop
                        // instead of counting as a failed fetch and starting the resource
                        // fallback.
                        if (e is CancellationException) throw e
                        // Fall back to the resource segmentation when the things path fails
                        if (cache.resourceCache.containsKey(index)) {
                            cache.resourceCache[index]!!.cropTransparent to 0
                        } else {
                            try {
                                withContext(Dispatchers.Main) {
                                    ResourceFetch(cache, index, file, useCrop, tags).fetch(this)
                                }
                            } catch (e: Exception) {
                                if (e is CancellationException) throw e
                                null
                            }
                        }
                    }
                }
            }.filterNotNull()
            // Clearing before adding means pendingTasks holds only this run's results, and it is
            // left empty when nothing succeeded.
            cache.pendingTasks.clear()
            cache.pendingTasks.addAll(resultList)
            if (resultList.isNotEmpty()) {
                cache.logEvent()
                emit(Result.success(resultList))
            } else {
                // Also reached when files is empty, since the mapped list is then empty.
                emit(Result.failure(Exception()))
            }
        } catch (e: Exception) {
            e.stackTraceToString()
            cache.TAG
        }
    }

    class ThingsFetch(
        private val cache: SegmentViewModel,
        private val names: List<String>,
        private val index: Int,
        private val file: File,
        private val useCrop: Boolean,
        private val tags: List<String>
    ) {
        class ThingsDownload(
            private val cache: SegmentViewModel,
            private val index: Int,
            private val file: File,
            private val useCrop: Boolean,
            private val tags: List<String>,
        ) {
            suspend fun run() = cache.startSaveSegment(index, file, useCrop, tags[index])
        }

        class ThingsProgressTicker(
            private val cache: SegmentViewModel,
        ) {
            /**
             * Each value animateValue produces from 0 to 100 over 2000L is handed to the updater,
             * which stores it in cache.progress.
             */
            suspend fun run() = animateValue(0, 100, 2000L) {
                ThingsProgressUpdater(cache).invoke(it)
            }

            class ThingsProgressUpdater(
                private val cache: SegmentViewModel,
            ) : (Int) -> Unit {
                override fun invoke(p1: Int) {
                    cache.progress.value = p1
                }
            }
        }

        suspend fun fetch(scope: CoroutineScope): Pair<String, Int> {
            // Publishes the display name and the 1-based position, so index 0 shows (names[0], 1).
            cache.result.value = Pair(names[index], index + 1)

            val download =
                scope.async { ThingsDownload(cache, index, file, useCrop, tags).run() }

            val ticker =
                scope.async { ThingsProgressTicker(cache).run() }

            // The ticker is joined before the download is awaited, so the progress animation
            // finishes even when the download is done sooner. A download exception surfaces from
            // await and reaches the catch in load.
            ticker.join()
            return download.await().let {
                it.cropTransparent to 1
            }
        }
    }

    class ResourceFetch(
        private val cache: SegmentViewModel,
        private val index: Int,
        private val file: File,
        private val useCrop: Boolean,
        private val tags: List<String>
    ) {
        class ResourceDownload(
            private val cache: SegmentViewModel,
            private val index: Int,
            private val file: File,
            private val useCrop: Boolean,
            private val tags: List<String>,
        ) {
            suspend fun run() = cache.startSegment(index, file, useCrop, tags[index])
        }

        class ResourceProgressTicker(private val cache: SegmentViewModel) {
            suspend fun run() = animateValue(0, 100, 2000L) {
                ResourceProgressUpdater(cache).invoke(it)
            }

            class ResourceProgressUpdater(
                private val cache: SegmentViewModel,
            ) : (Int) -> Unit {
                override fun invoke(p1: Int) {
                    cache.progress.value = p1
                }
            }
        }

        suspend fun fetch(scope: CoroutineScope): Pair<String, Int> {
            val download =
                scope.async { ResourceDownload(cache, index, file, useCrop, tags).run() }

            // Uses the same order as the things path but does not update cache.result, so the name
            // shown earlier stays in place.
            scope.async { ResourceProgressTicker(cache).run() }.join()
            return download.await().let {
                it.cropTransparent to 0
            }
        }
    }
}
