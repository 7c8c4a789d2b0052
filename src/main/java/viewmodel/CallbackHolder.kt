package viewmodel

import androidx.lifecycle.LifecycleOwner

/**
 * The callbacks a page registers for one [EventLiveData] request: onStart, onSuccess, onError,
 * onEmpty and onFinish. [callback] is the success callback.
 */
class CallbackHolder<T> {
    var callback: ((T) -> Unit)? = null
    var startCallback: (() -> Unit)? = null
    var errorCallback: ((String, Int) -> Unit)? = null
    var emptyCallback: (() -> Unit)? = null
    var finishCallback: (() -> Unit)? = null

    fun onStart(block: () -> Unit) {
        startCallback = block
    }

    fun onSuccess(block: (T) -> Unit) {
        callback = block
    }

    /** The block gets the error message and the error code. */
    fun onError(block: (String, Int) -> Unit) {
        errorCallback = block
    }

    fun onEmpty(block: () -> Unit) {
        emptyCallback = block
    }

    fun onFinish(block: () -> Unit) {
        finishCallback = block
    }

    /** Runs the success callback, if one is set, with [value]. */
    fun dispatchSuccess(value: T) {
        callback?.invoke(value)
    }
}

/**
 * Observes the request's result and its start, error, empty and finish channels for as long as
 * [owner] is alive, calling the callbacks that [block] registers.
 */
fun <T> EventLiveData<T>.observeState(owner: LifecycleOwner, block: CallbackHolder<T>.() -> Unit) {
    val holder = CallbackHolder<T>().apply(block)
    observe(owner) { holder.callback?.invoke(it) }
    startLive.observe(owner) { holder.startCallback?.invoke() }
    errorLive.observe(owner) { holder.errorCallback?.invoke(it.second, it.first) }
    emptyLive.observe(owner) { holder.emptyCallback?.invoke() }
    finishLive.observe(owner) { holder.finishCallback?.invoke() }
}
