package app.login2

import app.request.LoginRequestBuilder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Body of a login request coroutine: runs the builder's block on the IO dispatcher and hands the
 * value to its onResult on [resultDispatcher]. Errors propagate to the scope's exception handler.
 */
class FlowFunction(
    private val resultDispatcher: CoroutineDispatcher,
    private val builder: LoginRequestBuilder,
    @Suppress("UNUSED_PARAMETER") unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) { builder.block?.invoke() }
        withContext(resultDispatcher) { builder.onResult?.invoke(result) }
    }
}
