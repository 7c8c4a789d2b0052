package app.request

/**
 * One login request: [block] runs off the main thread, then [onResult] gets its value on the main
 * thread; a failure goes to [errorHandler] instead.
 */
class LoginRequestBuilder {
    @JvmField
    var block: (suspend () -> Any?)? = null

    @JvmField
    var errorHandler: ((Throwable) -> Unit)? = null

    @JvmField
    var onResult: ((Any?) -> Unit)? = null
}
