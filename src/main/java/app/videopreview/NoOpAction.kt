/*
 * A shared do-nothing action, used to clear a callback slot such as videoFinish.
 */
package app.videopreview

object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
