/*
 * Retry predicate that waits 200 milliseconds and then allows a retry for every error.
 */
package app.media.deal

import kotlinx.coroutines.delay

/**
 * 延迟200毫秒执行重试
 */
class MannequinListDelay : suspend (Throwable) -> Boolean {

    override suspend fun invoke(error: Throwable): Boolean {
        delay(200)
        return true
    }

}
