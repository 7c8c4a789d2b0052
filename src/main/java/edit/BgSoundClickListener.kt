package edit

import android.view.View
import android.widget.Checkable
import app.util2.lastClickTime
import com.pelvivel.app.cylador.ui.segment.deal.MediaEditActivity

/**
 * Background-sound text switch: turns the background video's sound on or off, in the preview and for the make.
 */
class BgSoundClickListener(
    private val view: View,
    private val interval: Long,
    private val activity: MediaEditActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // Clicks within interval ms of the last accepted one are dropped; Checkable views always
        // pass.
        if (now - view.lastClickTime > interval || view is Checkable) {
            view.lastClickTime = now
            val soundOn = !view.isSelected
            view.isSelected = soundOn
            activity.viewBinding().ivBackgroundSound.isSelected = soundOn
            // The preview follows the switch: muted while the sound is off.
            activity.viewBinding().exoImageBg.exoPlayer.volume = if (soundOn) 1f else 0f
        }
    }
}
