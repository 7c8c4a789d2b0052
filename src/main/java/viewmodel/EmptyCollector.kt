package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passes an EventLiveData's empty-result event (emptyLive) to the holder's onEmpty callback. The callback runs in a new coroutine of [scope].
 */
class EmptyCollector<T>(private val scope: CoroutineScope, private val holder: CallbackHolder<T>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        scope.launch {
            holder.emptyCallback?.invoke()
        }
    }
}
