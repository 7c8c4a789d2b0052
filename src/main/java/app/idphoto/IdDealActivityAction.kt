/*
 * Function0 that wraps an IdDealActivity; invoking it only checks that the activity reference is
 * non-null.
 */
package app.idphoto

import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity
import java.util.Objects

class IdDealActivityAction(val activity: IdDealActivity) : Function0<Unit> {
    override fun invoke() {
        Objects.requireNonNull(activity)
    }
}
