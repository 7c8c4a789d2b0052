package app.config

/**
 * Called before LoginAuthCallback keeps its context. Nothing in the tree shows a state that this
 * holder prepares, so init() has no work of its own yet.
 */
object ConfigHolder {
    fun init() {
    }
}
