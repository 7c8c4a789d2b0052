package app.home2

import viewmodel.CallbackHolder

class ListCallbackCoroutine(
    private val callbackHolder: CallbackHolder<*>,
    private val value: Any?
) {
    suspend fun run() {
        // Unchecked cast; with no callback set, nothing runs and value is dropped.
        val callback = callbackHolder.callback as ((Any?) -> Unit)?
        // Fall back to an empty list when no value was given
        callback?.invoke(value ?: ArrayList::class.java.newInstance())
    }
}
