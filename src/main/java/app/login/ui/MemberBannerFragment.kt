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
import b9.q_2
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.MemberBannerBean
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import java.net.Proxy
import n7.e1_2
import n7.p0_2
import n7.s_2
import okhttp3.OkHttpClient

class MemberBannerFragment : LazyLoadFragment() {

    /**
     * Null when the argument is missing; view setup and loadState handling then do nothing.
     */
    private val memberBanner: MemberBannerBean? by lazy {
        arguments?.getParcelable("member_banner")
    }
    /**
     * Built once per fragment instance on first access.
     */
    private val player: s_2 by lazy {
        val httpClient = OkHttpClient().newBuilder()
            .proxy(Proxy.NO_PROXY)
            .build()
        val cellularSource = t7.a_2.b_2(httpClient)
        val cacheSinkFactory = c9.b_2.b_3()
        // The sink and the reader below use the same VideoCache cache.
        cacheSinkFactory.a = VideoCache.getCache(CylaDorApp.instance)
        // Cached source that writes through the sink and reads upstream over OkHttp
        val cacheFactory = c9.c_2.c_3()
        cacheFactory.a = VideoCache.getCache(CylaDorApp.instance)
        cacheFactory.c = cacheSinkFactory
        cacheFactory.e = false
        cacheFactory.f = cellularSource
        val cacheDataSourceFactory = q_2.a_2(CylaDorApp.instance, cacheFactory)
        val mediaSource = n8.i_2(cacheDataSourceFactory, u7.g_2())
        val ret = s_2.b_2(CylaDorApp.instance, mediaSource).a()
        ret.E(BannerPlayerListener())
        ret.G(p0_2.b(Uri.parse(memberBanner?.videoUrl)))
        ret.M(0)
        ret.b()
        ret
    }
    private val viewModel by activityViewModels<MemberViewModel>()

    private lateinit var binding: PlayerBinding

    /**
     * Acts only when a banner argument was supplied.
     */
    override fun onResumeUpdate() {
        memberBanner?.let {
            if (!player.H()) {
                player.g()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.item_memeber_banner, container, false)
        val playerView = ViewBindings.findChildViewById<PlayerView>(view, R.id.exo_play_view)
        // Fails fast with the resource name when the layout lacks exo_play_view.
        if (playerView == null) {
            val resourceName = view.resources.getResourceName(R.id.exo_play_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the layout root to be a ConstraintLayout, otherwise
        // ClassCastException.
        binding = PlayerBinding(view as ConstraintLayout, playerView)
        return binding.root
    }

    override fun onDestroyView() {
        player.stop()
        player.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        player.a()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        memberBanner?.let { bannerItem ->
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            binding.playerView.player = player
            // A transparent shutter shows the layout behind the view before the first frame.
            binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
            player.E(object : e1_2.e_2 {
                override fun u(state: Int) {
                    // 4: playback ended
                    if (state == 4) {
                        // After 1.5 seconds, this banner's indexPosition and resourcePosition are
                        // published to stateLive.
                        binding.root.postDelayed({
                            viewModel.stateLive.value = Pair(
                                bannerItem.indexPosition,
                                bannerItem.resourcePosition
                            )
                        }, 1500)

                    }
                }
            })
        }
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.loadState.observe(viewLifecycleOwner) {
            // it.first modulo 4 selects the banner: for example, 6 % 4 = 2 matches
            // resourcePosition 2, and every other banner takes the else branch.
            memberBanner?.let { bannerItem ->
                if (bannerItem.resourcePosition == it.first % 4) {
                    if (!player.H()) player.g()
                } else {
                    player.x(0L)
                    player.a()
                }
            }
        }
    }
}
