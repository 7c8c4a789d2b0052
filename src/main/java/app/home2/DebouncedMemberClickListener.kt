/*
 * Opens MemberActivity with fixed arguments when the view is clicked, but drops clicks that come
 * within debounceMillis of the view's last accepted click.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.airbnb.lottie.LottieAnimationView
import com.pelvivel.app.cylador.ui.member.MemberActivity

class DebouncedMemberClickListener(
    private val view: View,
    private val debounceMillis: Long,
    private val fragment: TellaZaFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the debounce. With 300 ms, a click 200 ms after the last accepted
        // one is ignored.
        if (currentTime - view.lastClickTime > debounceMillis || view is Checkable) {
            view.lastClickTime = currentTime
            view as LottieAnimationView
            MemberActivity.start(fragment.requireActivity(), "face_merge", "fm")
        }
    }
}
