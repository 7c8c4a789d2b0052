/*
 * Adapts a plain block into a suspending (collector, throwable) handler that ignores both
 * arguments.
 */
package app.login2

import kotlinx.coroutines.flow.FlowCollector

class ErrorHandlerCoroutine(val block: () -> Unit) :
    suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        block()
    }
}
