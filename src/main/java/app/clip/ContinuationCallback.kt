package app.clip

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import video.segment.ErrorCallback
import video.segment.SegmentInfo

/**
 * Bridges a renderer's callbacks to a suspended make: the result resumes [continuation], an error
 * resumes it with the exception, and progress fractions go to [onProgress].
 */
class ContinuationCallback(
    private val continuation: CancellableContinuation<Unit>,
    private val onProgress: (Float) -> Unit
) : ErrorCallback {

    // The isActive check drops a late or second result, since resuming twice throws.
    override fun onResult(result: List<SegmentInfo>) {
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onError(throwable: Throwable) {
        if (continuation.isActive) continuation.resumeWithException(throwable)
    }

    override fun onProgress(progress: Float) {
        onProgress.invoke(progress)
    }
}
