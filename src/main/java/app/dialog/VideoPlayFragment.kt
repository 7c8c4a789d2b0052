/*
 * Plays one video URL from the fragment arguments in a loop, with playback tied to the fragment
 * lifecycle. onCreateView inflates the binding, and onViewCreated then calls initView, so the
 * binding exists before any player work. initView loads and prepares the media with autoplay off
 * and starts playback when it becomes ready, but only if the view is resumed. onResume and onPause
 * resume and pause playback, and onDestroyView stops and releases the player.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.binding.FragmentVideoBinding
import app.ui.base.BasePermissionFragment
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class VideoPlayFragment : BasePermissionFragment() {

    companion object {
        /**
         * The "url" key must match the one read in initView.
         */
        fun newInstance(url: String) =
            VideoPlayFragment().apply { arguments = bundleOf("url" to url) }
    }

    lateinit var binding: FragmentVideoBinding
    override fun initView() {
        // requireArguments throws when the fragment has no arguments, and the assertion below
        // throws when the "url" key is missing.
        val videoUrl = requireArguments().getString("url")
        val pl = binding.videoView.exoPlayer
        val mp = MediaItem.fromUri(
            videoUrl!!
        )
        pl.setMediaItem(mp)
        // repeat mode 2: loop the item
        pl.repeatMode = Player.REPEAT_MODE_ALL
        pl.prepare()
        pl.playWhenReady = false

        pl.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // state 3: ready, start only while the view is resumed
                if (playbackState == Player.STATE_READY) {
                    // If readiness arrives while the view is not resumed, the start is left to
                    // onResume.
                    val lifecycle = viewLifecycleOwner.lifecycle
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        pl.play()
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        val pl = binding.videoView.exoPlayer
        pl.stop()
        pl.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val pl = binding.videoView.exoPlayer
        pl.pause()
    }

    override fun onResume() {
        super.onResume()
        val pl = binding.videoView.exoPlayer
        // play() also works before the player is ready: it sets playWhenReady, so playback starts
        // once buffering finishes.
        if (!pl.isPlaying) pl.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
