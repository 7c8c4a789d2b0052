/*
 * Drains the user-info flow from the fragment's view model until it completes, then calls onDone;
 * if the flow never completes, onDone is never called.
 */
package app.home2

import kotlinx.coroutines.flow.collect

class DelayedCallbackCoroutine(
    private val fragment: UserCenterFragment,
    private val onDone: () -> Unit
) {
    suspend fun run() {
        fragment.viewModel.userRepo.observeUserInfo().collect()
        onDone()
    }
}
