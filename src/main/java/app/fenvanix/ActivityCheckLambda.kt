/*
 * Callback that only runs Objects.requireNonNull on the captured activity when invoked.
 */
package app.fenvanix

import com.pelvivel.app.cylador.ui.fenvanix.FenvaNixActivity
import java.util.Objects

class ActivityCheckLambda(
    private val activity: FenvaNixActivity
) : () -> Unit {
    override fun invoke() {
        Objects.requireNonNull(activity)
    }
}
