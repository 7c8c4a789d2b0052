/*
 * Sends the value, or a new plain Object when it is null, to the holder's callback.
 */
package app.imagepick

import viewmodel.CallbackHolder

class ObjectCallback(private val holder: CallbackHolder<Any?>, private val value: Any?) {
    fun invoke() {
        holder.callback?.invoke(value ?: Any::class.java.newInstance())
    }
}
