/*
 * Shows a progress dialog through ProgressDialogManager, using the given activity's
 * supportFragmentManager, when invoked without arguments.
 */
package app.member

import com.pelvivel.app.cylador.ui.member.MemberActivity
import com.pelvivel.app.cylador.widget.ProgressDialogFragment

internal class ShowDialogLambda (private val activity: MemberActivity) : () -> Unit {
    override fun invoke() {
        ProgressDialogFragment
            .ProgressDialogManager
            .showProgress(
                (activity.supportFragmentManager)
            )
    }
}
