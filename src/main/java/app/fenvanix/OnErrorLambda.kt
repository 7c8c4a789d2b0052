/*
 * Error callback that ignores the Throwable and shows the activity's tip dialog for the fixed
 * error code.
 */
package app.fenvanix

import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity

class OnErrorLambda(
    private val activity: FenvaNixActivity,
    private val errorCode: Int
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        activity.showTipDialog(null, errorCode)
    }
}
