/*
 * Toggles playback from the play button. A click that comes within intervalMillis of the previous
 * accepted one is ignored. Starting playback resumes at the current position, or at the range
 * start when the position lies outside the range. It also moves the edit view's cursor there and
 * posts handler message 1 after 500 ms. Stopping playback pauses the player and stops position
 * updates, and the button's selected state records whether playback is on.
 */
package app.segment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import app.util2.lastClickTime
import app.util2.setLastClickTime
import com.pelvivel.app.cylador.ui.segment.edit.VideoEditActivity

class ThrottledClickListener(private val view: View, private val intervalMillis: Long, private val activity: VideoEditActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Checkable views bypass the throttle. With a 300 ms interval and the last click at 1000,
        // a click at 1200 is ignored and a click at 1400 is accepted; only accepted clicks update
        // the stored time.
        if (currentTime - view.lastClickTime() > intervalMillis || view is Checkable) {
            view.setLastClickTime(currentTime)
            view as ImageView
            val playing = activity.binding.imageView.isSelected
            activity.binding.playerView.player?.apply {
                if (playing) {
                    pause()
                    activity.stopPositionUpdates()
                } else {
                    val playPosition = currentPosition
                    // restart from the range start when the position lies outside the selected range
                    if (playPosition >= activity.binding.videoEditView.getEndTime() || playPosition <= activity.binding.videoEditView.getStartTime()) {
                        seekTo(activity.binding.videoEditView.getStartTime())
                        activity.binding.videoEditView.position = activity.binding.videoEditView.getStartTime()
                    } else {
                        activity.binding.videoEditView.position = playPosition
                    }
                    play()
                    activity.handler.sendEmptyMessageDelayed(1,500)
                }
                // This runs only when a player is attached, so without one the button state stays
                // unchanged even though the click time was recorded.
                activity.binding.imageView.isSelected = !playing
            }
        }
    }
}
