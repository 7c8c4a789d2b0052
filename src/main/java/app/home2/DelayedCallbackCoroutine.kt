package app.home2

import kotlinx.coroutines.flow.collect

class DelayedCallbackCoroutine(
    private val viewModel: UserCenterFragment,
    private val onDone: () -> Unit
) {
    suspend fun run() {
        viewModel.viewModel.userRepo.observeUserInfo().collect()
        // Runs only after the call above returns normally; an exception skips it.
        onDone()
    }
}
