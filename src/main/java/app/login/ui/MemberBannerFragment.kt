/*
 * Plays one member banner video from the fragment arguments in a PlayerView, using an ExoPlayer
 * that fetches over HTTP through a shared video cache. The player is built lazily, and every use
 * of it sits inside a memberBanner check, so without the argument no player is ever made.
 * onViewCreated attaches the player to the view with a listener that reports the banner's
 * positions to the shared MemberViewModel after playback ends. loadState updates from that view
 * model then pick which banner plays. The player outlives each view: onDestroyView only detaches
 * it, and onDestroy releases it.
 */
package app.login.ui

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.binding.PlayerBinding
import app.cache.VideoCache
import app.member.MemberViewModel
import app.ui.base.LazyLoadFragment
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.MemberBannerBean
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

class MemberBannerFragment : LazyLoadFragment() {

    /**
     * Read once from the arguments under the "member_banner" key; null leaves the fragment without
     * a player.
     */
    private val memberBanner: MemberBannerBean? by lazy {
        arguments?.getParcelable("member_banner")
    }
    private val player: ExoPlayer by lazy {
        // Upstream over HTTP (the OkHttp data source of the okhttp extension is not a dependency).
        val cellularSource = DefaultHttpDataSource.Factory()
        val cacheSinkFactory = CacheDataSink.Factory()
        // Sink and source get the same cache, so bytes fetched once are written there and read
        // back on later plays.
        cacheSinkFactory.setCache(VideoCache.getCache(CylaDorApp.instance))
        // Cached source that writes through the sink and reads upstream over HTTP
        val cacheFactory = CacheDataSource.Factory()
        cacheFactory.setCache(VideoCache.getCache(CylaDorApp.instance))
        cacheFactory.setCacheWriteDataSinkFactory(cacheSinkFactory)
        cacheFactory.setUpstreamDataSourceFactory(cellularSource)
        // DefaultDataSource sends network URIs through the caching factory and still handles local
        // schemes such as file or asset itself.
        val cacheDataSourceFactory = DefaultDataSource.Factory(CylaDorApp.instance, cacheFactory)
        val mediaSource = ProgressiveMediaSource.Factory(cacheDataSourceFactory, DefaultExtractorsFactory())
        val ret = ExoPlayer.Builder(CylaDorApp.instance, mediaSource).build()
        ret.addListener(BannerPlayerListener())
        ret.setMediaItem(MediaItem.fromUri(Uri.parse(memberBanner?.videoUrl)))
        // Repeat off lets playback reach STATE_ENDED, which the listener added in onViewCreated
        // depends on.
        ret.repeatMode = Player.REPEAT_MODE_OFF
        // Preparing here starts buffering as soon as the player is first touched, before play is
        // called.
        ret.prepare()
        ret
    }
    private val viewModel by activityViewModels<MemberViewModel>()

    private lateinit var binding: PlayerBinding

    private var bannerListener: Player.Listener? = null

    /**
     * Starts playback only when the player is not already playing, so a repeated call does not
     * restart it.
     */
    override fun onResumeUpdate() {
        memberBanner?.let {
            if (!player.isPlaying) {
                player.play()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.item_memeber_banner, container, false)
        // Fails the same way generated view binding does when the player view id is missing from
        // the layout.
        val playerView = ViewBindings.findChildViewById<PlayerView>(view, R.id.exo_play_view)
        if (playerView == null) {
            val resourceName = view.resources.getResourceName(R.id.exo_play_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = PlayerBinding(view as ConstraintLayout, playerView)
        return binding.root
    }

    override fun onDestroyView() {
        memberBanner?.let {
            player.pause()
            // Only the per-view listener is removed. The player survives into the next view, where
            // onViewCreated adds a fresh listener bound to the new binding.
            bannerListener?.let { player.removeListener(it) }
            bannerListener = null
            // Detaching lets the old PlayerView be dropped while the player lives on.
            binding.playerView.player = null
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        memberBanner?.let {
            // Release happens here rather than in onDestroyView because one player spans all of
            // the fragment's views.
            player.stop()
            player.release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        memberBanner?.let { player.pause() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        memberBanner?.let { bannerItem ->
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            binding.playerView.player = player
            binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // 4: playback ended
                    if (state == Player.STATE_ENDED) {
                        // Waits 1500 ms after the end, then posts the banner's indexPosition and
                        // resourcePosition as a Pair to stateLive in the activity-scoped view
                        // model.
                        binding.root.postDelayed({
                            viewModel.stateLive.value = Pair(
                                bannerItem.indexPosition,
                                bannerItem.resourcePosition
                            )
                        }, 1500)

                    }
                }
            }.also { bannerListener = it })
        }
        viewModel.loadState.observe(viewLifecycleOwner) {
            // Only the banner whose resourcePosition equals the first value modulo 4 plays. For
            // example, first = 6 gives 6 % 4 = 2, so the banner at resourcePosition 2 plays. Every
            // other banner seeks to 0 and pauses, so it restarts from the beginning when selected
            // again.
            memberBanner?.let { bannerItem ->
                if (bannerItem.resourcePosition == it.first % 4) {
                    if (!player.isPlaying) player.play()
                } else {
                    player.seekTo(0L)
                    player.pause()
                }
            }
        }
    }
}
