/*
 * Hides the clLoading view of the given MemberActivity's binding when invoked.
 */
package app.member

import app.util2.hide
import com.pelvivel.app.cylador.ui.member.MemberActivity

internal class HideLoadingLambda (private val activity: MemberActivity) : () -> Unit {

    override fun invoke() {
        val clLoading = activity.binding.clLoading
        clLoading.hide()
    }
}
