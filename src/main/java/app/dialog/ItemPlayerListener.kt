/*
 * Mirrors the player's position into the holder's progress bar and starts playback once ready
 * while the holder's lifecycle is resumed.
 */
package app.dialog

import androidx.lifecycle.Lifecycle
import com.google.android.exoplayer2.Player
import app.util2.hide

class ItemPlayerListener(private val holder: VideoViewHolder, val player: Player) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        // Percent of the clip played, e.g. 30000 ms into 120000 ms gives 25.
        holder.binding.progressBar.progress =
            player.currentPosition.toInt() * 100 / player.duration.toInt()
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_READY && holder.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            player.play()
        }
        holder.binding.pauseIcon.hide()
    }
}
