package app.home2

import viewmodel.CallbackHolder

class ListCallbackCoroutineB(
    private val callbackHolder: CallbackHolder<*>,
    private val value: Any?
) {
    suspend fun run() {
        // When callbackHolder.callback is null the call is skipped entirely.
        val callback = callbackHolder.callback as ((Any?) -> Unit)?
        // Fall back to an empty list when no value was given
        callback?.invoke(value ?: ArrayList::class.java.newInstance())
    }
}
