/*
 * Collects the repository's user-info flow on the IO dispatcher, discards every value and swallows
 * the error left after retries.
 */
package app.guide

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

internal suspend fun GuideViewModel.collectUserInfo() {
    repository.value.observeUserInfo()
        // wait before deciding; only exceptions are retried
        .retry { cause ->
            delay(200)
            // With no count given, retry allows up to Long.MAX_VALUE attempts.
            cause is Exception
        }
        .catch { }
        .flowOn(Dispatchers.IO)
        .collect { }
}
