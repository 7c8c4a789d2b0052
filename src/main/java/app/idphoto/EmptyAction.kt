/*
 * A no-argument callback whose call does nothing at all.
 */
package app.idphoto

import com.pelvivel.app.cylador.ui.idphoto.IdDealActivity

class EmptyAction(
    private val activity: IdDealActivity
) : () -> Unit {

    override fun invoke() {
        // 不做任何处理
    }
}
