/*
 * Suspending collector action that ignores the collector and passes the stored scope to the
 * callback each time.
 */
package app.login2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class InvokeTargetCoroutine(
    val callback: (CoroutineScope) -> Unit,
    val target: CoroutineScope
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        callback(target)
    }
}
