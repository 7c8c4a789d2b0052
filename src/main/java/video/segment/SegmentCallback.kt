/*
 * Connects a callback-style segment job to a suspended coroutine. A result or error resumes the
 * continuation, and progress is forwarded, only while the continuation is still active, so calls
 * after completion or cancellation are dropped.
 */
package video.segment

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class SegmentCallback(
    private val continuation: CancellableContinuation<List<SegmentInfo>>,
    private val progressCallback: ((Float) -> Unit)
) : ErrorCallback {

    override fun onResult(result: List<SegmentInfo>) {
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onError(throwable: Throwable) {
        throwable.printStackTrace()
        if (continuation.isActive) continuation.resumeWithException(throwable)
    }

    override fun onProgress(progress: Float) {
        if (continuation.isActive) progressCallback.invoke(progress)
    }
}
