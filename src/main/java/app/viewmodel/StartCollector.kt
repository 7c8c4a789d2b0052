package app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import viewmodel.CallbackHolder

/**
 * Passes an EventLiveData's start event (startLive) to the holder's onStart callback. The callback runs in a new coroutine of [scope].
 */
class StartCollector<T>(private val scope: CoroutineScope, private val holder: CallbackHolder<T>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        scope.launch {
            holder.startCallback?.invoke()
        }
    }
}
