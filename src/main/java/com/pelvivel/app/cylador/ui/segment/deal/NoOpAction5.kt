/*
 * Holds a shared lambda object that does nothing when invoked.
 */
package com.pelvivel.app.cylador.ui.segment.deal

object NoOpAction5 : () -> Unit {
    override fun invoke() {

    }
}
