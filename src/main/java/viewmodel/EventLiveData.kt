package viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * LiveData of a request's result, with side channels for the request's start, error, empty result
 * and finish, which [LiveDataLoader] fills and [observeState] hands to a [CallbackHolder].
 */
open class EventLiveData<T> : MutableLiveData<T>() {

    /** True each time a request starts. */
    val startLive: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /** Error code and message of a failed request. */
    val errorLive: MutableLiveData<Pair<Int, String>> by lazy { MutableLiveData<Pair<Int, String>>() }

    /** True when a request returned an empty list. */
    val emptyLive: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /** True each time a request ends, after success or failure. */
    val finishLive: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun onStart() {
        startLive.value = true
    }

    fun onFinish() {
        finishLive.value = true
    }
}
