package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import app.binding.FragmentVideoBinding
import app.ui.base.BasePermissionFragment
import n7.e1_2
import n7.p0_2

class VideoPlayFragment : BasePermissionFragment() {

    /**
     * newInstance stores the url under "url". initView reads it with !!, so a fragment created
     * without this factory throws once its view is made.
     */
    companion object {
        fun newInstance(url: String) =
            VideoPlayFragment().apply { arguments = bundleOf("url" to url) }
    }

    /**
     * This is set in onCreateView. initView runs from onViewCreated, so binding is always set by
     * then.
     */
    lateinit var binding: FragmentVideoBinding
    override fun initView() {
        val videoUrl = requireArguments().getString("url")
        val pl = binding.videoView.exoPlayer
        val mp = p0_2.c(
            videoUrl!!
        )
        pl.G(mp)
        // repeat mode 2: loop the item
        pl.M(2)
        pl.b()
        pl.B(false)

        pl.E(object : e1_2.e_2 {
            override fun u(playbackState: Int) {
                // state 3: ready, start only while the view is resumed
                if (playbackState == 3) {
                    val lifecycle = viewLifecycleOwner.lifecycle
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        pl.g()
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
        // The player is stopped and released before super.onDestroyView, while binding still
        // points at the view.
        pl.stop()
        pl.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        val pl = binding.videoView.exoPlayer
        pl.a()
    }

    override fun onResume() {
        super.onResume()
        val pl = binding.videoView.exoPlayer
        // This makes the same call as the ready listener, so returning to a resumed view can
        // continue playback without a new state change.
        if (!pl.H()) pl.g()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
