/*
 * A () -> Unit callback whose invoke does nothing.
 */
package com.pelvivel.app.cylador.ui.videopreview

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
