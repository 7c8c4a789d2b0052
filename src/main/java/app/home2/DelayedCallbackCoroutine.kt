package app.home2

import jg.d

class DelayedCallbackCoroutine(
    private val viewModel: UserCenterFragment,
    private val onDone: () -> Unit
) {
    suspend fun run() {
        viewModel.viewModel.value.userRepo.value.observeUserInfo().d()
        // Runs only after the call above returns normally; an exception skips it.
        onDone()
    }
}
