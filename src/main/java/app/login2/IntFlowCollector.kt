/*
 * Adapts a plain callback into a FlowCollector, passing every emitted Int straight to onValue.
 */
package app.login2

import kotlinx.coroutines.flow.FlowCollector

internal class IntFlowCollector(private val onValue: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onValue(value)
    }
}
