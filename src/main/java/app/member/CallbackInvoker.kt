/*
 * Calls the holder's callback with arg when one is set.
 */
package app.member

import viewmodel.CallbackHolder

fun CallbackHolder<Any?>.invokeCallback(arg: Any?) {
    callback?.invoke(arg)
}
