package app.home2

import viewmodel.CallbackHolder

class ListCallbackCoroutineC(
    private val callbackHolder: CallbackHolder<*>,
    private val value: Any?
) {
    suspend fun run() {
        // The stored callback must accept Any?; the cast is unchecked.
        val callback = callbackHolder.callback as ((Any?) -> Unit)?
        // Fall back to an empty list when no value was given
        callback?.invoke(value ?: ArrayList::class.java.newInstance())
    }
}
