/*
 * Replays cached frames: it reads every file in frames/ in numeric name order, decompresses each
 * with Zstd, parses it as a FrameCache and puts it on the result queue. It then adds an end marker
 * unless the scope was cancelled.
 */
package app.drawing

import com.github.luben.zstd.ZstdInputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.frame.FrameCache
import video.segment.FrameFactory

class FrameLoadJob(private val owner: FrameExtractor) {

    suspend fun run(scope: CoroutineScope) {
        val list = File(owner.cacheDir, "frames").walk().maxDepth(1)
            .filter { it.isFile }
            .sortedWith(FrameNameComparator()).toList()
        list.forEach {
            if (!scope.isActive) {
                return
            }
            val cache = FileInputStream(it).use {
                ZstdInputStream(it).use {
                    FrameCache.parseFrom(it)
                }
            }
            owner.resultQueue.put(FrameFactory(cache!!, false))
        }
        if (scope.isActive) {
            owner.resultQueue.put(FrameFactory(null, true))
        }
    }
}
