/*
 * Shows player 2 of CylaDorApp.guideVideoPlayerList in the fragment_guide_forth layout.
 * onCreateView binds the layout, and onViewCreated attaches player 2 and prepares it. Each
 * onResumeUpdate plays it. onPause pauses it, onDestroyView stops it and onDestroy releases it.
 * Unlike the page that drives player 0, it does no seek after prepare.
 */
package app.guide

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.VideoPlayerBinding2
import app.ui.base.LazyLoadFragment
import analytics.EventReporter
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * Guide page driving player 2 of CylaDorApp.guideVideoPlayerList; it reports new_splash_3, once per
 * fragment instance.
 */
class GuideFourthFragment : LazyLoadFragment() {

    private lateinit var binding: VideoPlayerBinding2

    /**
     * Guards only the analytics event; playback starts on every onResumeUpdate.
     */
    private var reported = false

    override fun onResumeUpdate() {
        if (!reported) {
            reported = true
            EventReporter.reportMemberShow("new_splash_3")
        }
        // Runs on each call, after the one-time report, so playback that onPause paused continues
        // here.
        CylaDorApp.guideVideoPlayerList[2].play()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view = inflater.inflate(R.layout.fragment_guide_forth, container, false)
        view.also { binding = VideoPlayerBinding2.bind(it) }
        return view
    }

    override fun onDestroyView() {
        // Stop player 2 before super; it is prepared again when the view is recreated.
        CylaDorApp.guideVideoPlayerList[2].stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        CylaDorApp.guideVideoPlayerList[2].release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pause comes after super.onPause; the player stays prepared, so the next resume can play
        // without preparing again.
        CylaDorApp.guideVideoPlayerList[2].pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        binding.playerView.player = CylaDorApp.guideVideoPlayerList[2]
        CylaDorApp.guideVideoPlayerList[2].prepare()
        binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
    }

}
