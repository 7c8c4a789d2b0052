/*
 * Holds a video id and path together with the base folder it belongs to.
 */
package video.segment

import java.io.File

data class SegmentInfo(
    val videoId: String,
    val videoPath: String,
    val baseFolder: File
) {
    init {
        File(baseFolder, videoId)
    }

    override fun toString(): String =
        "SegmentVideoResult(videoId=$videoId, videoPath=$videoPath, baseFolder=$baseFolder)"
}
