/*
 * Passes the stored value, or a new empty mutable list when it is null, to the holder's callback,
 * if one is set.
 */
package app.member

import viewmodel.CallbackHolder

class InvokeCallbackCoroutine(private val viewModel: CallbackHolder<Any?>, private val value: Any?) {
    suspend operator fun invoke() {
        viewModel.callback?.invoke(value ?: mutableListOf<Any?>())
    }

}
