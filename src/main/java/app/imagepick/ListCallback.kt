/*
 * Sends the value, or an empty list when it is null, to the holder's callback.
 */
package app.imagepick

import viewmodel.CallbackHolder

class ListCallback(private val holder: CallbackHolder<Any?>, private val value: Any?) {
    fun invoke() {
        holder.callback?.invoke(value ?: emptyList<Any?>())
    }
}
