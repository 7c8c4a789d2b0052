/*
 * Shows a list of videos from the "data" argument as a vertically paged RecyclerView, with one
 * ExoPlayerView per page. Page callbacks from the layout manager drive playback: a selected page
 * has its player prepared, and a released page is paused and its thumbnail faded back in.
 * Lifecycle callbacks act on the first attached child as the current page, pausing it, resuming it
 * or releasing its player. Hosts set onPageSelected and onVideoReady before the view is created,
 * because initView invokes onVideoReady straight away.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BasePermissionFragment
import app.binding.FragmentVideoPlayBinding
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.widget.ExoPlayerView
import com.pelvivel.app.cylador.widget.viewpager.ViewPagerLayoutManager
import com.google.android.exoplayer2.Player

class VideoPagerFragment : BasePermissionFragment() {
    /**
     * Missing or null "data" yields an empty list, so the adapter and the index checks still work
     * with zero items.
     */
    private val videoList: List<VideoDetail> by lazy {
        requireArguments().getParcelableArrayList<VideoDetail>("data") ?: arrayListOf()
    }
    private lateinit var binding: FragmentVideoPlayBinding
    private lateinit var adapter: VideoAdapter
    /**
     * One shared instance, so removing it before adding it in updatePlayback keeps a player from
     * holding it twice.
     */
    private val playerListener = PlayerEventListener()
    var onPageSelected: ((position: Int) -> Unit)? = null
    /**
     * Called with 1 on setup and when the last item is selected going forward, and with 0 when the
     * first item is selected going back.
     */
    var onVideoReady: ((position: Int, recyclerView: RecyclerView, videoList: List<VideoDetail>) -> Unit)? =
        null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoPlayBinding.inflate(layoutInflater, container, false)
        return binding.rootLayout
    }

    override fun onDestroyView() {
        // Releases only the player of child 0; players on other attached children are left to the
        // adapter.
        binding.recycler.layoutManager?.getChildAt(0)?.let { itemView ->
            val holder = itemView.findViewById<ExoPlayerView>(R.id.video_view) ?: return@let
            val player = holder.player ?: return@let
            player.stop()
            player.release()
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding.recycler.layoutManager?.getChildAt(0)?.let { itemView ->
            val holder = itemView.findViewById<ExoPlayerView>(R.id.video_view) ?: return
            val player = holder.player ?: return
            player.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // While the image selector fragment is shown, the video stays paused.
        requireActivity().supportFragmentManager.findFragmentByTag("tag_image_selector")?.let {
            return
        }

        binding.recycler.layoutManager?.getChildAt(0)?.let { itemView ->
            val holder = itemView.findViewById<ExoPlayerView>(R.id.video_view) ?: return
            val player = holder.player ?: return
            val imgPlay = itemView.findViewById<ImageView>(R.id.img_play) ?: return
            // A visible play icon means the user paused this page, so resuming keeps it paused.
            if (imgPlay.isVisible) {
                player.pause()
            } else {
                player.prepare()
                player.play()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initView() {
        val ctx = requireContext()
        val linearLayoutManager = ViewPagerLayoutManager(ctx, OrientationHelper.VERTICAL).apply {
            // Children are recycled when the RecyclerView detaches, so their holders go back to
            // the pool.
            setRecycleChildrenOnDetach(true)
        }
        binding.recycler.layoutManager = linearLayoutManager
        adapter = VideoAdapter(videoList, viewLifecycleOwner.lifecycle)
        binding.recycler.adapter = adapter

        onVideoReady?.invoke(1, binding.recycler, videoList)

        linearLayoutManager.onViewPagerListener = object : ViewPagerLayoutManager.OnViewPagerListener {
            override fun onPageSelected(position: Int, isNext: Boolean) {
                onPageSelected?.invoke(position)
                updatePlayback(position, isNext)
            }

            override fun onPageRelease(isReleaseNext: Boolean, position: Int) {
                // Releasing forward frees the page above, child 0; otherwise the page below, child
                // 1.
                val releasePosition = if (isReleaseNext) 0 else 1
                val holder = binding.recycler.getChildAt(releasePosition)
                holder?.apply {
                    val playerView = findViewById<ExoPlayerView>(R.id.video_view)
                    val imgThumb = findViewById<ImageView>(R.id.img_thumb)
                    val imgPlay = findViewById<ImageView>(R.id.img_play)
                    playerView?.player?.apply {
                        // The player is paused only while it is playing (the adapter releases it
                        // at destroy). The thumbnail and play icon are faded either way.
                        if (isPlaying) {
                            pause()
                        }
                        imgThumb?.animate()?.alpha(1f)?.start()
                        imgPlay?.animate()?.alpha(0f)?.start()
                    }
                }
            }

            override fun onInitComplete() {
                // Page 0 is prepared once layout is first done, without the isNext trigger.
                updatePlayback(0, false)
            }
        }
    }

    private fun updatePlayback(
        position: Int,
        isNext: Boolean,
    ) {
        // For a 5-item list, moving forward onto position 4 triggers onVideoReady(1, ...).
        if (isNext) {
            if (position == videoList.size - 1) {
                onVideoReady?.invoke(1, binding.recycler, videoList)
            }
        } else {
            if (position == 0) {
                onVideoReady?.invoke(0, binding.recycler, videoList)
            }
        }

        // Finds the view by adapter position; if it is not laid out, nothing is prepared.
        binding.recycler.layoutManager?.findViewByPosition(position)
            ?.findViewById<ExoPlayerView>(R.id.video_view)?.also { playerView ->
                playerView.player?.apply {
                    // Removing before adding keeps repeated selections of one page from
                    // registering the listener again.
                    removeListener(playerListener)
                    addListener(playerListener)
                    // Only prepares; play is started by ItemPlayerListener when the player reaches
                    // STATE_READY.
                    prepare()
                }
            }
    }

    /**
     * Both callbacks are empty, so attaching it has no visible effect.
     */
    class PlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {

        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        }

    }

}
