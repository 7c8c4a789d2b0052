/*
 * Hides the activity's clLoading view through the hide extension when invoked with no arguments.
 */
package app.member

import app.util2.hide
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * 隐藏加载指示
 */
internal class LoadingIndicatorHider(private val activity: MemberActivity) :
    () -> Unit {

    override fun invoke() {
        activity.binding.clLoading.hide()
    }
}
