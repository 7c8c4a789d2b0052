package app.imageload

/**
 * Does nothing when the fragment has no onLoadingDismissed set.
 */
class ResetCallbackInvoker(val fragment: DetectFragment) : () -> Unit {
    override fun invoke() {
        fragment.onLoadingDismissed?.invoke()
    }
}
