package livedata

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Forwards each error of the request (errorLive, a code and message pair) into [channel]. The send runs in [scope], so the observer never blocks the main
 * thread while the collector is busy.
 */
class ErrorEventForwarder(
    private val scope: CoroutineScope,
    private val channel: SendChannel<Any>
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        scope.launch {
            channel.send((value as Pair<*, *>).let { RequestState.Error(it.first as Int, it.second as String) })
        }
    }
}
