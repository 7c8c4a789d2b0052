package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.CallbackHolder

/**
 * Passes an EventLiveData's finish event (finishLive) to the holder's onFinish callback. The callback runs in a new coroutine of [scope].
 */
class StateCollector<T>(private val scope: CoroutineScope, private val holder: CallbackHolder<T>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        scope.launch {
            holder.finishCallback?.invoke()
        }
    }
}
