/*
 * Runs the holder's video processing while animating its progress value from 0 to 100 over the
 * same 90-second span on the main thread, then emits the outcome as a Result. When processing ends
 * first, the slow animation is cancelled and replaced by a one-second sweep from the last shown
 * value to 100.
 */
package app.tellaza

import androidx.lifecycle.LiveDataScope
import com.pelvivel.app.cylador.widget.EaseOutPowInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.util2.animateValue
import java.io.File

class LoadFileLiveData(
    private val holder: TellaZaViewModel,
    private val file: File,
    private val templateId: String
) {
    suspend fun LiveDataScope<Result<String>>.load() {
        try {
            val result = withContext(Dispatchers.Main) {
                val task = async {
                    // Expiry throws TimeoutCancellationException, an Exception, so the catch below
                    // emits it as a failure.
                    withTimeout(90 * 1000L) {
                        holder.videoRepository.processVideo(file, templateId)
                    }
                }
                val progress = async {
                    animateValue(0, 100, 90 * 1000L, EaseOutPowInterpolator()) {
                        holder.progress.value = it
                    }
                }
                val ret = task.await()
                if (progress.isActive) {
                    val lastProgress = holder.progress.value ?: 0
                    progress.cancel()
                    // 快速执行完剩下的
                    animateValue(lastProgress, 100, 1 * 1000L) {
                        holder.progress.value = it
                    }
                } else {
                    // Here the animation has already run its full span, so join only waits for it
                    // to finish.
                    progress.join()
                }
                ret
            }
            emit(Result.success(result))
        } catch (e: Exception) {
            emit(Result.failure(e))
        }
    }
}
