/*
 * A shared no-argument function object whose invoke does nothing, for use where a callback is
 * required.
 */
package app.videopreview

object EmptyLambda : () -> Unit {
    override fun invoke() {
    }
}
