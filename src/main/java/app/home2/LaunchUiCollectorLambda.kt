/*
 * Each received UI state starts its own coroutine in scope running ListCallbackCoroutineC; those
 * coroutines are cancelled along with the scope.
 */
package app.home2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.CallbackHolder

class LaunchUiCollectorLambda(private val scope: CoroutineScope, private val callback: CallbackHolder<*>) : (Any) -> Unit {
    override fun invoke(uiState: Any) {
        scope.launch { ListCallbackCoroutineC(callback, uiState).run() }
    }

}
