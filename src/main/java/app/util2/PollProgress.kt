package app.util2

import kotlinx.coroutines.delay

/**
 * Drives a progress value from [start] up to [target], one step at a time, spread evenly over
 * [intervalMs] milliseconds; [onProgress] receives every value, [target] last. Callers run it
 * beside the real work and join it before showing the result.
 */
suspend fun pollProgress(start: Int, target: Int, intervalMs: Long, onProgress: (Int) -> Unit) {
    val steps = target - start
    if (steps <= 0) {
        onProgress(target)
        return
    }
    val stepDelay = intervalMs / steps
    for (value in start..target) {
        onProgress(value)
        if (value < target) {
            delay(stepDelay)
        }
    }
}
