/*
 * Checks membership by running a submit request on the IO dispatcher. It then collects the user
 * info flow to completion before returning the request's Boolean result.
 */
package app.member

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.cutout.remote.SubmitRequest

class CheckMemberLambda(
    private val viewModel: MemberViewModel,
    private val userId: String,
    private val token: String
) {
    private var isMember = false

    suspend operator fun invoke(): Boolean {
        // --- 第1步：在 IO 调度器上执行仓库请求 ---
        // 读取一次仓库，触发其延迟初始化
        viewModel.repository.value
        // The request result is kept in isMember and returned only after the flow finishes.
        isMember = withContext(Dispatchers.IO) {
            SubmitRequest(userId, token).invoke()
        }

        // --- 第2步：收集用户信息流 ---
        val service = viewModel.service

        // Flow errors are swallowed by catch, so only the request step can throw.
        service.observeUserInfo()
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect { }

        return isMember
    }
}
