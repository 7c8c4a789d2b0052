/*
 * Collects the user info flow to completion, discarding every value and swallowing any upstream
 * error.
 */
package app.member

import kotlinx.coroutines.flow.catch

class LoadUserLambda(
    private val viewModel: MemberViewModel
) {
    suspend operator fun invoke() {
        viewModel.service.observeUserInfo()
            .catch { }
            .collect { }
    }
}
