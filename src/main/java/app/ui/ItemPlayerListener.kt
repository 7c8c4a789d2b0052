package app.ui

import android.view.View
import com.google.android.exoplayer2.Player

/**
 * Player listener of one pager page: keeps the page's progress bar at the playback percentage and
 * hides the page's thumbnail once the video is ready to show.
 */
class ItemPlayerListener(
    private val adapter: VideoPagerFragment.VideoPagerAdapter,
    private val holder: VideoPagerFragment.VideoPagerAdapter.VideoViewHolder
) : Player.Listener {

    override fun onEvents(player: Player, events: Player.Events) {
        val duration = player.duration
        // Percentage of playback, e.g. 15000 ms of 60000 gives 25. Unknown durations are skipped.
        if (duration > 0) {
            holder.progressBar.progress = (player.currentPosition * 100 / duration).toInt()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            holder.thumbnail.visibility = View.GONE
        }
    }
}
