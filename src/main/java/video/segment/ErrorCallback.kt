package video.segment

/**
 * Listener of a segment export (BaseExtractor): the produced segments, a failure, or the progress
 * as a fraction from 0 to 1.
 */
interface ErrorCallback {
    fun onResult(result: List<SegmentInfo>)

    fun onError(throwable: Throwable)

    fun onProgress(progress: Float)

    /** The export ended without segments to hand back (a render with no sticker video). */
    fun onComplete() = onResult(emptyList())
}
