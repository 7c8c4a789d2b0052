/*
 * Adapts a one-argument function to coroutines: each call launches a new job in the given scope
 * that runs InvokeCallbackCoroutine with the passed value, and returns without waiting for it.
 */
package app.member

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.CallbackHolder

class LaunchLambda(private val scope: CoroutineScope, private val viewModel: CallbackHolder<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        scope.launch {
            InvokeCallbackCoroutine(viewModel, value).invoke()
        }
    }
}
