/*
 * An Int callback that ignores its argument and launches a coroutine in the given scope to run the
 * holder's callback.
 */
package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartCallbackLambda(private val scope: CoroutineScope, private val holder: CallbackHolder<Any?>) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        scope.launch {
            CallbackInvoker(holder).invoke()
        }
    }
}
