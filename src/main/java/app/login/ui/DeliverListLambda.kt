/*
 * Runs as a coroutine block that passes the stored value, or an empty list when it is null, to the
 * holder's callback; a null callback is skipped.
 */
package app.login.ui

import kotlinx.coroutines.CoroutineScope
import viewmodel.CallbackHolder

class DeliverListLambda(holder: CallbackHolder<Any?>, value: Any?) : suspend (CoroutineScope) -> Unit {

    private val holder = holder

    private val value = value

    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        (holder.callback as ((Any) -> Unit)?)?.invoke(value ?: emptyList<Any>())
    }
}
