/*
 * Launches MemberActivity with the same debounce as DebouncedMemberClickListener; TellaZaFragment
 * attaches it to the repeat animation view.
 */
package app.home2

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.airbnb.lottie.LottieAnimationView
import com.pelvivel.app.cylador.ui.member.MemberActivity

class DebouncedMemberClickListenerCopy(private val view: View, private val debounceMillis: Long, private val fragment: TellaZaFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - view.lastClickTime > debounceMillis || view is Checkable) {
            // Because the new time is stored before the activity starts, a quick double tap within
            // debounceMillis launches it only once, unless the view is Checkable.
            view.lastClickTime = currentTime
            view as LottieAnimationView
            MemberActivity.start(fragment.requireActivity(), "face_merge", "fm")
        }
    }
}
