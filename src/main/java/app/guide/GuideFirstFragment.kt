/*
 * Plays player 0 of CylaDorApp.guideVideoPlayerList inside this page's player view and reports the
 * page's show event. onCreateView inflates and binds the layout. onViewCreated attaches player 0,
 * prepares it and positions it, and onResumeUpdate plays it. onPause pauses it, onDestroyView
 * stops it and onDestroy releases it, in that order. The player belongs to the app object, not to
 * the fragment, so the fragment only drives it.
 */
package app.guide

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PlayerBinding2
import app.ui.base.LazyLoadFragment
import analytics.EventReporter
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * First guide page, driving player 0 of CylaDorApp.guideVideoPlayerList and reporting new_splash_1.
 */
class GuideFirstFragment : LazyLoadFragment() {

    /**
     * Set in onCreateView; onViewCreated reads it, so inflation must come first.
     */
    private lateinit var binding: PlayerBinding2

    /**
     * Starts false in each new instance, so new_splash_1 is sent once per fragment instance.
     */
    private var reported = false

    override fun onResumeUpdate() {
        if (!reported) {
            reported = true
            EventReporter.reportMemberShow("new_splash_1")
        }
        CylaDorApp.guideVideoPlayerList[0].play()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view = inflater.inflate(R.layout.fragment_guide_first, container, false)
        view.also { binding = PlayerBinding2.bind(it) }
        return view
    }

    override fun onDestroyView() {
        // Stop player 0 before super; it is prepared again when the view is recreated.
        CylaDorApp.guideVideoPlayerList[0].stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Release player 0 with the fragment; the list keeps the released player.
        CylaDorApp.guideVideoPlayerList[0].release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        CylaDorApp.guideVideoPlayerList[0].pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // RESIZE_MODE_ZOOM fills the view and crops the video to keep its aspect ratio.
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        binding.playerView.player = CylaDorApp.guideVideoPlayerList[0]
        binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        CylaDorApp.guideVideoPlayerList[0].prepare()
        CylaDorApp.guideVideoPlayerList[0].seekTo(1L)
    }

}
