/*
 * Fades the netErrorToast view in over 300 ms and schedules a NetErrorToastHider to run 2000 ms
 * later.
 */
package app.member

import app.util2.setVisible
import com.pelvivel.app.cylador.ui.member.MemberActivity

internal class NetErrorToastLambda(
    private val activity: MemberActivity
) : (Long) -> Unit {

    private var pendingHide: NetErrorToastHider? = null

    override fun invoke(delayTime: Long) {
        val netErrorToast = activity.binding.netErrorToast.apply {
            alpha = 0f
            setVisible(true)
        }

        netErrorToast.animate()
            .alpha(1f)
            .setDuration(300L)
            .start()

        // A hider still pending from an earlier call is removed first, so repeated calls restart
        // the 2000 ms countdown.
        pendingHide?.let { netErrorToast.removeCallbacks(it) }
        val hider = NetErrorToastHider((netErrorToast))
        pendingHide = hider
        netErrorToast.postDelayed(hider, 2000L)
    }
}
