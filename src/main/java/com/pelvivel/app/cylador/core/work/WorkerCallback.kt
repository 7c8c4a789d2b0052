/*
 * Connects the extractor's callbacks to a suspended coroutine: a result or an error resumes the
 * continuation only while it is still active, so later or repeated callbacks are ignored.
 */
package com.pelvivel.app.cylador.core.work

import video.segment.ErrorCallback
import video.segment.SegmentInfo
import kotlinx.coroutines.CancellableContinuation
import app.task2.TaskManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt

/**
 * 导出回调：把结果和错误交给协程，并上报进度。
 */
class WorkerCallback(
    private val continuation: CancellableContinuation<List<SegmentInfo>>,
    private val worker: SegVideoWorker
) : ErrorCallback {

    override fun onResult(result: List<SegmentInfo>) {
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onError(throwable: Throwable) {
        if (continuation.isActive) continuation.resumeWithException(throwable)
    }

    override fun onProgress(progress: Float) {
        // Scales the progress fraction to a percent, so 0.456 becomes 46, and reports it under the
        // worker's task id.
        val p: Int = (progress * 100).roundToInt()
        TaskManager.instance.updateProgress(worker.params.id, p)
    }
}
