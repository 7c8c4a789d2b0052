/*
 * Shows a vertical, swipe-by-page list of videos that starts with the video passed in the
 * arguments and grows at both ends as the view model delivers more. newInstance stores the
 * arguments, and onViewCreated seeds videoList with that video and starts the first fetch. It then
 * wires the observers, which insert into the same list object the adapter reads, and the pager
 * callbacks. On each settled page, playVideoAt updates the hosting preview activity, fetches more
 * when the page is at an edge, publishes the page's URL and prepares that page's player. The
 * shared playerListener shows and hides the loading animation, while the lifecycle hooks pause,
 * resume or release the attached players.
 */
package app.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentVideoPlayBinding
import app.prefs.ImageLoader
import app.ui.preview.FaceSelectViewModel
import analytics.EventReporter
import analytics.UmengEventReporter
import app.util2.hide
import callback.PreviewCallback
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.VideoDetail
import com.pelvivel.app.cylador.ui.video.preview.VideoPreviewActivity
import com.pelvivel.app.cylador.widget.ExoPlayerView
import com.pelvivel.app.cylador.widget.viewpager.ViewPagerLayoutManager

class VideoPagerFragment : Fragment() {

    /**
     * Assigned in onCreateView; playerListener reads it, so player callbacks must not arrive
     * before the view exists.
     */
    lateinit var binding: FragmentVideoPlayBinding

    lateinit var recyclerView: RecyclerView
    /**
     * Nullable so that the lifecycle hooks, which use safe calls, do nothing when they run before
     * onViewCreated.
     */
    var layoutManager: ViewPagerLayoutManager? = null

    lateinit var adapter: VideoPagerAdapter

    lateinit var viewModel: FaceSelectViewModel

    /**
     * When null, playVideoAt skips every activity-side update but still fetches and prepares; when
     * set, it must also be a PreviewCallback whose activity is a VideoPreviewActivity, or the
     * casts throw.
     */
    var listener: PreviewListener? = null

    /**
     * Indexes in this list are the adapter positions, because the adapter holds this same list
     * object; every change is followed by a matching notify call.
     */
    var videoList = mutableListOf<VideoDetail>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoPlayBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onDestroyView() {
        // getChildAt counts attached child views, not adapter positions, so each attached
        // page's player is stopped here.
        for (i in 0 until (layoutManager?.childCount ?: 0)) {
            val child = layoutManager?.getChildAt(i)
            child?.let {
                // A released player cannot be prepared again, so this only runs when the view is
                // going away.
                it.findViewById<ExoPlayerView>(R.id.video_view)?.exoPlayer?.run {
                    stop()
                    release()
                }
            }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // getChildAt(FIRST_INDEX) is the first attached child view, not necessarily adapter
        // position 0.
        val firstChild = layoutManager?.getChildAt(FIRST_INDEX)
        firstChild?.let {
            it.findViewById<ExoPlayerView>(R.id.video_view)?.exoPlayer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // While a fragment tagged "tag_image_selector" is in the activity's fragment manager,
        // playback is not resumed.
        val isFragmentExist =
            requireActivity().supportFragmentManager.findFragmentByTag("tag_image_selector") != null
        if (isFragmentExist) {
            return
        }
        val firstChild = layoutManager?.getChildAt(FIRST_INDEX)
        firstChild?.let {
            it.findViewById<ExoPlayerView>(R.id.video_view)?.exoPlayer?.play()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = defaultViewModelProviderFactory.create(FaceSelectViewModel::class.java)

        viewModel.primaryChannel.observe(viewLifecycleOwner) { value ->
            val it = value as List<VideoDetail>?
            if (it != null && it.size > 0) {
                // The old size is read before addAll so the insert starts there; with 3 videos and
                // 5 arriving, positions 3 to 7 are inserted.
                val count = videoList.size
                videoList.addAll(it)
                adapter.notifyItemRangeInserted(count, it.size)
            }
        }

        viewModel.lazyChannel.observe(viewLifecycleOwner) { value ->
            val it = value as List<VideoDetail>?
            if (it != null && it.size > 0) {
                // Prepended items push every existing position down by it.size; a page at 0 moves
                // to 4 when 4 videos arrive.
                videoList.addAll(FIRST_INDEX, it)
                adapter.notifyItemRangeInserted(FIRST_INDEX, it.size)
            }
        }

        // The "data" argument is required; without it the !! throws. Clearing first makes a
        // recreated view start again from that single video.
        val data: VideoDetail =
            (requireArguments().getParcelable("data") as VideoDetail?)!!
        videoList.clear()
        videoList.add(data)

        // The third argument 1 matches the forward branch in playVideoAt; 0 is used there for the
        // backward fetch.
        viewModel.fetchVideoList(
            data.id,
            arguments!!.getLong("tagId"),
            1,
            data.functionType
        )

        recyclerView = binding.recycler
        layoutManager = ViewPagerLayoutManager(
            requireContext(),
            OrientationHelper.VERTICAL
        )
        adapter = VideoPagerAdapter(videoList)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // With this set, the attached pages are recycled when the RecyclerView is detached from
        // its window.
        layoutManager!!.setRecycleChildrenOnDetach(true)
        layoutManager!!.onViewPagerListener = object : ViewPagerLayoutManager.OnViewPagerListener {

            override fun onInitComplete() {
                // onViewCreated has asked for the videos after the argument video; the first page
                // is treated as a backward scroll, so the videos before it are asked for too.
                playVideoAt(this@VideoPagerFragment, FIRST_INDEX, false)
            }

            // findViewByPosition returns null for a page that is no longer laid out, and then
            // nothing is paused.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                layoutManager?.findViewByPosition(position)
                    ?.findViewById<ExoPlayerView>(R.id.video_view)?.exoPlayer?.pause()
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                // isBottom becomes shouldScrolled, which picks the forward fetch in playVideoAt.
                playVideoAt(this@VideoPagerFragment, position, isBottom)
            }
        }
    }

    /**
     * A single instance is attached to whichever player was last prepared, and all of them drive
     * the one loading animation in the fragment's binding. It is shown on buffering and hidden
     * when playback is ready or requested; other states leave it unchanged.
     */
    val playerListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) {
                if (binding.loadingAnimation.isAnimating) {
                    binding.loadingAnimation.cancelAnimation()
                    binding.loadingAnimation.removeAllAnimatorListeners()
                    binding.loadingAnimation.visibility = View.GONE
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            //缓冲状态
            if (playbackState == Player.STATE_BUFFERING) {
                if (!binding.loadingAnimation.isAnimating) {
                    binding.loadingAnimation.visibility = View.VISIBLE
                    binding.loadingAnimation.playAnimation()
                }
            } else if (playbackState == Player.STATE_READY) {
                if (binding.loadingAnimation.isAnimating) {
                    binding.loadingAnimation.cancelAnimation()
                    binding.loadingAnimation.removeAllAnimatorListeners()
                    binding.loadingAnimation.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        private const val FIRST_INDEX = 0

        /**
         * The pager starts with [videoDetail] (the "data" argument) and pages through more videos
         * of the category [tagId].
         */
        fun newInstance(videoDetail: VideoDetail?, tagId: Long): VideoPagerFragment {
            return VideoPagerFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("data", videoDetail)
                    putLong("tagId", tagId)
                }
            }
        }

        fun playVideoAt(fragment: VideoPagerFragment, index: Int, shouldScrolled: Boolean) {
            // index must be a valid position in videoList and its page must be laid out, or the
            // later lookups and !! calls throw.
            if (fragment.listener != null) {
                val video = fragment.videoList[index]
                val preview = (fragment.listener as PreviewCallback).activity as VideoPreviewActivity
                preview.previewViewModel.videoDetail = video
                // The cover stays over the player for a second, then uncovers the playing video.
                preview.binding.ivPreview.postDelayed({ preview.binding.ivPreview.hide() }, 1000L)
                EventReporter.reportPreviewShow(preview.previewViewModel.videoDetail?.id.toString(), "video_make")
                UmengEventReporter.reportPreviewShow(preview.previewViewModel.videoDetail?.id.toString(), "video_make")
                preview.refreshCollectionState()
            }
            //预加载 : 后台加载更多
            if (shouldScrolled) {
                // Forward fetch only on the last page: with 5 videos and index 4, the videos after
                // videoList[4] are asked for with 1.
                if (index == fragment.videoList.size - 1) {
                    val detail = fragment.videoList[fragment.videoList.size - 1]
                    fragment.viewModel.fetchVideoList(
                        detail.id,
                        fragment.arguments!!.getLong("tagId"),
                        1,
                        detail.functionType
                    )
                }
            } else {
                // Backward fetch only on the first page, keyed on the video now at position 0, so
                // each prepend moves the next backward request further back.
                if (index == FIRST_INDEX) {
                    val detail = fragment.videoList[FIRST_INDEX]
                    fragment.viewModel.fetchVideoList(
                        detail.id,
                        fragment.arguments!!.getLong("tagId"),
                        0,
                        detail.functionType
                    )
                }
            }
            val selected = fragment.videoList[index]
            // Same URL rule as the adapter: videoUrl, falling back to video when videoUrl is null
            // or empty.
            fragment.viewModel.selectedVideoUrl.postValue(
                if (TextUtils.isEmpty(selected.videoUrl)) selected.video else selected.videoUrl
            )
            val firstChild = fragment.recyclerView.layoutManager!!.findViewByPosition(index)
            val playerView = firstChild!!.findViewById<ExoPlayerView>(R.id.video_view)!!
            // Removing before adding leaves a single registration when the same page is selected
            // again.
            playerView.exoPlayer.removeListener(fragment.playerListener)
            playerView.exoPlayer.addListener(fragment.playerListener)
            // Prepares the media item set at bind time; starting playback is left to play calls
            // and the player's state.
            playerView.exoPlayer.prepare()
        }

    }

    interface PreviewListener {

    }

    /**
     * Inner so its holders and listeners can reach the fragment; videos is the fragment's
     * videoList itself.
     */
    inner class VideoPagerAdapter(var videos: MutableList<VideoDetail>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return VideoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_view_pager, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val videoViewHolder = holder as VideoViewHolder
            val detail = videos[position]

            // TextUtils.isEmpty is true for null as well as empty, so either case falls back to
            // video.
            val videoUrl =
                if (TextUtils.isEmpty(detail.videoUrl)) detail.video else detail.videoUrl
            val player = videoViewHolder.playerView.exoPlayer
            // orEmpty keeps fromUri from receiving null when both URL fields are null.
            val mediaItem = MediaItem.fromUri(videoUrl.orEmpty())

            player.setMediaItem(mediaItem)

            // REPEAT_MODE_ALL on a single-item playlist loops the one video.
            player.repeatMode = Player.REPEAT_MODE_ALL

            // Recycled holders keep their player, so the previous item listener is removed before
            // the new one is added, leaving one per player.
            val itemListener = ItemPlayerListener(this, videoViewHolder)
            videoViewHolder.itemListener?.let { player.removeListener(it) }
            videoViewHolder.itemListener = itemListener
            player.addListener(itemListener)

            // Tapping the page and tapping the play button toggle the player the same way; the
            // button is visible only after a pause.
            videoViewHolder.itemView.setOnClickListener {
                if (player.isPlaying) {
                    player.pause()
                    videoViewHolder.playButton.visibility = View.VISIBLE
                } else {
                    player.play()
                    videoViewHolder.playButton.visibility = View.INVISIBLE
                }
            }

            videoViewHolder.playButton.setOnClickListener {
                if (player.isPlaying) {
                    player.pause()
                    videoViewHolder.playButton.visibility = View.VISIBLE
                } else {
                    player.play()
                    videoViewHolder.playButton.visibility = View.INVISIBLE
                }
            }

            // Reset on every bind so a recycled holder never shows the previous video's frame
            // state.
            videoViewHolder.thumbnail.visibility = View.VISIBLE
            val thumbnail = videoViewHolder.thumbnail
            val context = thumbnail.context
            // block returns its argument unchanged, so the thumbnail options are applied as built.
            val block: (RequestOptions) -> RequestOptions = { it }
            val options = RequestOptions()
            val request = ImageLoader.with(context).asBitmap().load(videoUrl)
            // The first frame of the video (at 1 us) is the thumbnail.
            val thumbnailOptions = options.placeholder(R.drawable.picture_placeholder).frame(1L).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
            ImageLoader.loadImage(videoUrl, request.apply(block(thumbnailOptions)), thumbnail)
        }

        override fun getItemCount(): Int {
            return videos.size
        }

        /**
         * Views are looked up once per holder; any missing id makes the !! throw at creation.
         */
        inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbnail: ImageView =
                itemView.findViewById<ImageView>(R.id.img_thumb)!!
            val playerView: ExoPlayerView =
                itemView.findViewById<ExoPlayerView>(R.id.video_view)!!
            val playButton: ImageView =
                itemView.findViewById<ImageView>(R.id.img_play)!!
            val progressBar: SeekBar =
                itemView.findViewById<SeekBar>(R.id.video_progress)!!
            /**
             * Remembers the listener added in the last bind so the next bind can remove it.
             */
            var itemListener: Player.Listener? = null

            init {
                // Requires the item layout to contain root_view as a RelativeLayout; otherwise
                // creating the holder throws.
                val rootView: RelativeLayout =
                    itemView.findViewById<RelativeLayout>(R.id.root_view)!!
            }
        }
    }

}
