package app.imageload

/**
 * Does nothing when the fragment has no onAction set.
 */
class ResetCallbackInvoker(val fragment: DetectFragment) : () -> Unit {
    override fun invoke() {
        fragment.onAction?.invoke()
    }
}
