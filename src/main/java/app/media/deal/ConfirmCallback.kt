/*
 * Adapts a plain lambda to ConfirmListener, running it when confirm fires.
 */
package app.media.deal

import app.ui.popup.ConfirmListener

internal class ConfirmCallback(private val confirmAction: () -> Unit) : ConfirmListener {
    override fun onConfirm() {
        confirmAction()
    }
}
