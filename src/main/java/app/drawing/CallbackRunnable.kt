/*
 * Delivers a single-segment result to the extractor's listener: for id 0 it reports full progress
 * and one SegmentInfo built from the cache key, the source video path and the segment directory;
 * any other id reports an error instead.
 */
package app.drawing

import com.pelvivel.app.cylador.CylaDorApp
import app.util2.AppUtils
import java.io.File
import video.segment.SegmentInfo

class CallbackRunnable(
    private val owner: FrameExtractor,
    private val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                owner.listener?.onProgress(1f)
                owner.listener?.onResult(
                    mutableListOf(
                        SegmentInfo(
                            owner.getCacheKey(),
                            owner.videoSource.videoFile.path,
                            File(AppUtils.getVideoSegmentDir(CylaDorApp.instance))
                        )
                    )
                )
            }
            else -> owner.listener?.onError(Exception("single segment video client don't has more one video source!"))
        }
    }
}
