/*
 * Runs a holder's callback as a no-argument function, doing nothing when it is null.
 */
package viewmodel

/**
 * 执行持有者中的回调
 */
class CallbackInvoker(private val holder: CallbackHolder<Any?>) {

    fun invoke() {
        (holder.callback as (() -> Unit)?)?.invoke()
    }
}
