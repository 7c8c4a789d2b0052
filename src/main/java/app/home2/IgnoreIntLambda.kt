package app.home2

// Callback that ignores the value it receives.
object IgnoreIntLambda : Function1<Int,Unit> {
    /**
     * Used where an Int callback is required but nothing should happen.
     */
    override fun invoke(value: Int) {

    }
}
