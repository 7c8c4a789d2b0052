package livedata

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Forwards each result value of the observed LiveData into [channel]. The send runs in [scope], so the observer never blocks the main
 * thread while the collector is busy.
 */
class SuccessEventForwarder(
    private val scope: CoroutineScope,
    private val channel: SendChannel<Any>
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        scope.launch {
            channel.send(RequestState.Success(value))
        }
    }
}
