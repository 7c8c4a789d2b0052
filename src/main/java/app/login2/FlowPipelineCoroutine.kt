/*
 * Runs source once before counting, hands each number from 1 to count to collectAction, then runs
 * fallback when the flow ends, whether normally, by failure or by cancellation. The catch operator
 * swallows exceptions from the counting flow, source and fallback.
 */
package app.login2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class FlowPipelineCoroutine(
    private val count: Int,
    private val source: (CoroutineScope) -> Unit,
    private val fallback: () -> Unit,
    private val collectAction: (Int) -> Unit
) {
    companion object {
        /**
         * For n = 3 it emits 1, 2, 3, breaking right after emitting the value equal to n.
         */
        private fun countUpTo(n: Int): Flow<Int> = flow {
            var i = 1
            while (true) {
                emit(i)
                if (i == n) break
                i++
            }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        val flow = countUpTo(count)
            .onStart { source(scope) }
            .onCompletion { fallback() }
            .catch { }
        // Exceptions thrown by collectAction are downstream of catch, so they still propagate out
        // of invoke after fallback runs.
        flow.collect(IntFlowCollector(collectAction))
    }
}
