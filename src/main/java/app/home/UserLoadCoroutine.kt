package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry

class UserLoadCoroutine(private val viewModel: HomeViewModel) {
    suspend fun load() {
        // Retry after a short pause as long as the failure is an Exception
        val userFlow = viewModel.userRepo.observeUserInfo().retry { cause ->
            delay(200L)
            // No retry limit, so Exceptions keep retrying every 200 ms.
            cause is Exception
        }
        // Failures that aren't Exceptions end here silently; emitted values are discarded.
        userFlow.catch { }.flowOn(Dispatchers.IO).collect { }
    }
}
