package app.login.ui

import app.ipcheck.Logger
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Logs playback errors of a member banner video; the banner then stays on its shutter.
 */
class BannerPlayerListener : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        Logger.e("member banner playback failed: ${error.errorCodeName}", error)
    }
}
