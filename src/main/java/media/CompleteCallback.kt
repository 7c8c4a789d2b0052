package media

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Completion listener of a frame extraction: resumes the waiting [continuation] once.
 */
class CompleteCallback(private val continuation: CancellableContinuation<Unit>) : () -> Unit {
    override fun invoke() {
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
