/*
 * Dismisses the progress dialog that ProgressDialogManager currently tracks, as a no-argument
 * function object.
 */
package app.member

import com.pelvivel.app.cylador.widget.ProgressDialogFragment

internal object DismissDialogLambda : () -> Unit {
    override fun invoke() {
        ProgressDialogFragment
            .ProgressDialogManager
            .dismissCurrent()
    }
}
