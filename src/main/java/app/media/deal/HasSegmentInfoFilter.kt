/*
 * Predicate that keeps only segment videos whose info file exists on disk.
 */
package app.media.deal

import com.pelvivel.app.cylador.data.bean.SegmentVideo

object HasSegmentInfoFilter : (SegmentVideo) -> Boolean {
    override fun invoke(video: SegmentVideo): Boolean {
        return video.segmentVideoInfoFile.exists()
    }
}
