package com.pelvivel.app.cylador.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * PlayerView that owns its ExoPlayer: the player is built on first use of [exoPlayer] and attached
 * to this view, so callers can play, pause and release it through the view.
 */
class ExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(context).build().also { player = it }
    }
}
