package livedata

import kotlinx.coroutines.channels.ReceiveChannel
import viewmodel.CallbackHolder

/**
 * Receives the request events from [channel] until it is closed and calls the matching callbacks
 * of [holder]; a null value (a cleared LiveData) is skipped.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> dispatchRequestStates(channel: ReceiveChannel<Any>, holder: CallbackHolder<T>) {
    for (state in channel) {
        when (state) {
            is RequestState.Start -> holder.startCallback?.invoke()
            is RequestState.Success -> {
                // A cleared LiveData sends null, which carries no result.
                if (state.value != null) {
                    holder.dispatchSuccess(state.value as T)
                }
            }
            is RequestState.Error -> holder.errorCallback?.invoke(state.msg, state.code)
            is RequestState.Finish -> holder.finishCallback?.invoke()
        }
    }
}
