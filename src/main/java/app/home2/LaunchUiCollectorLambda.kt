package app.home2

import gg.CoroutineLauncher
import gg.CoroutineScope
import viewmodel.CallbackHolder

class LaunchUiCollectorLambda(private val scope: CoroutineScope, private val callback: CallbackHolder<*>) : (Any) -> Unit {
    override fun invoke(uiState: Any) {
        // Each call starts a separate coroutine in scope, handing uiState over unchanged.
        CoroutineLauncher.launch(scope, null, 0, ListCallbackCoroutineC(callback, uiState) , 3, null)
    }

}
