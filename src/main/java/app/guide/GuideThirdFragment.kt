/*
 * Shows player 1 of CylaDorApp.guideVideoPlayerList in the fragment_guide_third layout.
 * onViewCreated attaches player 1 and prepares it, and onResumeUpdate plays it. onPause pauses it,
 * onDestroyView stops it and onDestroy releases it, so any code that reaches the same index sees
 * that state.
 */
package app.guide

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.VideoPlayerBinding3
import app.ui.base.LazyLoadFragment
import analytics.EventReporter
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * Guide page driving player 1 of CylaDorApp.guideVideoPlayerList; it reports new_splash_2, not an
 * event named for its class order.
 */
class GuideThirdFragment : LazyLoadFragment() {

    private lateinit var binding: VideoPlayerBinding3

    /**
     * False in each new instance, so new_splash_2 is sent once per instance, on its first
     * onResumeUpdate.
     */
    private var reported = false

    override fun onResumeUpdate() {
        if (!reported) {
            reported = true
            EventReporter.reportMemberShow("new_splash_2")
        }
        CylaDorApp.guideVideoPlayerList[1].play()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_guide_third, container, false)
        view.also { binding = VideoPlayerBinding3.bind(it) }
        return view
    }

    override fun onDestroyView() {
        // Stop player 1 before super; it is prepared again when the view is recreated.
        CylaDorApp.guideVideoPlayerList[1].stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // onDestroy follows onDestroyView, so the player is already stopped when it is released
        // here.
        CylaDorApp.guideVideoPlayerList[1].release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        CylaDorApp.guideVideoPlayerList[1].pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        // The view only renders player 1; it neither owns nor releases it, and onDestroy releases
        // it explicitly.
        binding.playerView.player = CylaDorApp.guideVideoPlayerList[1]
        CylaDorApp.guideVideoPlayerList[1].prepare()
        binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
    }

}
