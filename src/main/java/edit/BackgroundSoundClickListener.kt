package edit

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime

/**
 * Sound switch icon of the background video: flips its selected (sound on) state.
 */
class BackgroundSoundClickListener(
    private val view: View,
    private val interval: Long
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            // The selected state is the background-sound switch that the make reads.
            view.isSelected = !view.isSelected
        }
    }
}
