/*
 * Runnable that hides the given layout through setVisible(false) when run.
 */
package app.member

import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.setVisible

class NetErrorToastHider(private val layout: ConstraintLayout) : Runnable {
    override fun run() {
        layout.setVisible(false)
    }
}
