package callerix

import viewmodel.CallbackHolder

class ResultDeliverer(
    private val holder: CallbackHolder<*>,
    private val value: Any?
) {

    fun deliver() {
        // The stored success action is cast to a one-argument function. If it is null, nothing is
        // delivered.
        val callback = holder.callback as ((Any) -> Unit)?
        callback?.invoke(value ?: emptyList<Any>())
    }
}
