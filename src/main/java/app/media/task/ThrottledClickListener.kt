/*
 * Turns a click into a long toast, a jump to the main screen and the end of the host's activity,
 * at most once per interval. The timestamp is read and written through the constructor's view, not
 * the view passed to onClick, and that view must be a MaterialButton for the cast.
 */
package app.media.task

import android.view.View
import android.widget.Checkable
import android.widget.Toast
import app.util2.lastClickTime
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.ui.main.MainActivity
import com.google.android.material.button.MaterialButton

class ThrottledClickListener(
    val view: View,
    val intervalMillis: Long,
    val host: VideoOutFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = this.view.lastClickTime
        // Checkable views bypass the throttle. For example, with 1000 ms, two clicks 400 ms apart
        // on a plain button act only once.
        if (currentTime - lastClickTime > intervalMillis || this.view is Checkable) {
            this.view.lastClickTime = currentTime
            val makeButton = this.view as MaterialButton

            // With no attached activity nothing is launched, though the click time is already
            // recorded.
            val context = host.activity ?: return
            Toast.makeText(CylaDorApp.getInstance(), R.string.video_out_put_background_doing, Toast.LENGTH_LONG).show()
            MainActivity.launchFrom(context, "video_make_to_main")
            context.finish()
        }
    }
}
