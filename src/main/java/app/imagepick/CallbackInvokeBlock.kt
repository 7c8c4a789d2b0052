/*
 * Invokes the holder's callback, if one is set, with the stored value, or with an empty list when
 * that is null.
 */
package app.imagepick

import viewmodel.CallbackHolder

internal class CallbackInvokeBlock(
    private val callback: CallbackHolder<Any?>,
    private val value: Any?
) {

    suspend operator fun invoke() {
        (callback.callback as ((Any) -> Unit)?)?.invoke(
            value ?: emptyList<Any>()
        )
    }
}
