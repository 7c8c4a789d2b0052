/*
 * Invokes the holder's callback, if one is set, with the stored value or, when that is null, a
 * newly constructed Any.
 */
package app.imagepick

import viewmodel.CallbackHolder

internal class CallbackInvokeAnyBlock(
    private val callback: CallbackHolder<Any?>,
    private val value: Any?
) {

    suspend operator fun invoke() {
        (callback.callback as ((Any) -> Unit)?)?.invoke(
            value ?: Any::class.java.newInstance()
        )
    }
}
