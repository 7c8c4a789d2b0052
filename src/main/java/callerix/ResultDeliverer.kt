package callerix

import callback.ResultCallback

class ResultDeliverer(
    private val holder: ResultCallback,
    private val value: Any?
) {

    fun deliver() {
        // The stored success action is cast to a one-argument function. If it is null, nothing is
        // delivered.
        val callback = holder.successAction as ((Any) -> Unit)?
        callback?.invoke(value ?: List::class.java.newInstance())
    }
}
