/*
 * Captures one value now, so a later invoke uses whichever callback the holder has at that time.
 */
package app.member2

import viewmodel.CallbackHolder

/**
 * 把值交给持有者当前设置的回调；未设置回调时不做任何事。
 */
internal class ResultCallbackInvoker<T>(
    private val holder: CallbackHolder<T>,
    private val value: T,
) {
    fun invoke() {
        holder.callback?.invoke(value)
    }
}
