package app.callback

/**
 * Outcome of one payment started through a PayChannel.
 */
interface PayCallback {
    fun onPaySuccess()

    /**
     * A null [errorMsg] lets the handler pick the message from [errorCode].
     */
    fun onPayFailed(errorCode: Int, errorMsg: String? = null)
}
