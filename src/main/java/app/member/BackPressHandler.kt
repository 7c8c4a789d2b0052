/*
 * Back-press callback for MemberActivity that ignores the callback it receives and passes its
 * activity to MemberActivity.reportAndExit.
 */
package app.member

import androidx.activity.OnBackPressedCallback
import com.pelvivel.app.cylador.ui.member.MemberActivity

/**
 * 返回键处理
 */
internal class BackPressHandler(private val activity: MemberActivity) :
    (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        MemberActivity.reportAndExit(activity)
    }
}
