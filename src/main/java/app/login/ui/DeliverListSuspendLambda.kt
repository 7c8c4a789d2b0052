/*
 * When run in a coroutine, hands the holder's callback the stored value, with null replaced by an
 * empty list; nothing happens if no callback is set.
 */
package app.login.ui

import kotlinx.coroutines.CoroutineScope
import viewmodel.CallbackHolder

class DeliverListSuspendLambda(holder: CallbackHolder<Any?>, value: Any?) : suspend (CoroutineScope) -> Unit {

    private val holder = holder

    private val value = value

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        (holder.callback as ((Any) -> Unit)?)?.invoke(value ?: emptyList<Any>())
    }
}
