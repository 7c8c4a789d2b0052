package app.home2

import gg.CoroutineLauncher
import gg.CoroutineScope
import viewmodel.CallbackHolder

class LaunchCollectorLambda(private val scope: CoroutineScope, private val callback: CallbackHolder<*>) : (Any) -> Unit {
    override fun invoke(state: Any) {
        // Each call starts a separate coroutine in scope, handing state over unchanged.
        CoroutineLauncher.launch(scope, null, 0, ListCallbackCoroutineB(callback, state), 3, null)
    }

}
