package app.idphoto

import android.widget.ImageView
import app.util2.singleClick
import com.pelvivel.app.cylador.ui.idphoto.IdResultActivity

/**
 * Invoked with an ImageView to attach the back-click listener to it.
 */
class BackIconClickBinder(private val activity:IdResultActivity):(ImageView)->Unit {

    override fun invoke(v:ImageView) {

        // Clicks within 300 ms of the last accepted one are dropped; back goes through the exit
        // confirmation.
        v.singleClick(300L) { activity.onBackPressed() }
    }
}
