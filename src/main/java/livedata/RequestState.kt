package livedata

/**
 * One event of a request observed on an EventLiveData, as the forwarders send it through a
 * channel to the page's collector: start, a result value, an error, then finish.
 */
sealed class RequestState {
    object Start : RequestState()

    class Success(val value: Any?) : RequestState()

    class Error(val code: Int, val msg: String) : RequestState()

    object Finish : RequestState()
}
