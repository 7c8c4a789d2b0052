/*
 * Each received state starts its own coroutine in scope running ListCallbackCoroutineB; those
 * coroutines are cancelled along with the scope.
 */
package app.home2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.CallbackHolder

class LaunchCollectorLambda(private val scope: CoroutineScope, private val callback: CallbackHolder<*>) : (Any) -> Unit {
    override fun invoke(state: Any) {
        scope.launch { ListCallbackCoroutineB(callback, state).run() }
    }

}
