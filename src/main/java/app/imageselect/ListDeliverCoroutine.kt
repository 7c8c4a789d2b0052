/*
 * Calls the held callback with value, or with an empty list when value is null.
 */
package app.imageselect

import viewmodel.CallbackHolder

class ListDeliverCoroutine(val callback: CallbackHolder<Any?>, val value: Any?) {
    fun deliver() {
        callback.callback?.invoke(value ?: emptyList<Any?>())
    }
}
