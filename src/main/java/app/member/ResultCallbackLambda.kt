/*
 * Each invocation launches a coroutine in the given scope that hands its argument to the
 * CallbackHolder's invokeCallback.
 */
package app.member

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.CallbackHolder

class ResultCallbackLambda(
    private val scope: CoroutineScope,
    private val callback: CallbackHolder<Any?>
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        scope.launch { callback.invokeCallback(p1) }
    }

}
