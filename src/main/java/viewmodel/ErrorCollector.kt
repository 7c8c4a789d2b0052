package viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passes an EventLiveData's error (errorLive, a code and message pair) to the holder's onError callback. The callback runs in a new coroutine of [scope].
 */
class ErrorCollector<T>(private val scope: CoroutineScope, private val holder: CallbackHolder<T>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        scope.launch {
            val error = value as Pair<*, *>
            holder.errorCallback?.invoke(error.second as String, error.first as Int)
        }
    }
}
