package video.segment

import java.io.File
import video.source.AnimationFrame

data class ClipRequest(
    val sourceList: List<AnimationFrame>,
    val outFile: File,
) {
    /**
     * Declared in the body, so excluded from equals, hashCode, toString and copy.
     */
    var retryCount = 10

    /** Frames per second of the exported video. */
    var frameRate = 30

    /** Frames the clip needs (the Lottie frame count of a translate make); 0 when not set. */
    var frameCount = 0

    override fun toString(): String = "SegmentSource(sourceList=$sourceList, outFile=$outFile)"
}
