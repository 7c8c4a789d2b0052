/*
 * Plays one video from the url argument in an ExoPlayView and closes when tapped. The player is
 * taken from the view in onViewCreated. onPause calls a() on it and shows the play button, and
 * onDestroyView stops and releases it, so each player lives only as long as its view.
 */
package app.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.galberio.cylador.video.cutout.R
import com.zhongjh.albumcamerarecorder.preview.previewitem.ExoPlayView
import n7.p0_2
import n7.s_2

class VideoPreviewFragment : Fragment() {

    private lateinit var fragmentView: View
    private lateinit var videoPlayButton: ImageView
    private lateinit var exoPlayer: s_2

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.fragment_video_preview, container, false)
        fragmentView = inflate
        return inflate
    }

    override fun onDestroyView() {
        // Runs before super and needs exoPlayer already set by onViewCreated.
        exoPlayer.stop()
        exoPlayer.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.a()
        videoPlayButton.isVisible = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val exoPlayView = view.findViewById<ExoPlayView>(R.id.exo_play_view)
        videoPlayButton = view.findViewById(R.id.video_play_button)
        exoPlayer = exoPlayView.exoPlayer
        // A missing url argument becomes an empty string; requireArguments throws if the fragment
        // has no arguments at all.
        val item: p0_2 = p0_2.c(requireArguments().getString("url", ""))
        exoPlayer.G(item)
        exoPlayer.M(2)
        exoPlayer.b()

        fragmentView.setOnClickListener {
            // When PreviewItemFragment adds this fragment, this is that fragment's child manager;
            // popping does nothing if its back stack is empty.
            parentFragmentManager.popBackStack()
        }
    }

}
