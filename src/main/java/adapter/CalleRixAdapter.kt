package adapter

import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import app.api.ApiClients
import app.binding.CalleRixBinding
import app.prefs.ImageLoader
import app.ui.base.BaseBindingAdapter
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.show
import cache.CacheSink
import cache.MergingMediaSourcer
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.widget.ExoCacheProvider
import extractor.DefaultExtractors
import httpsource.OkHttpSource
import imaging.ImageRequests
import mediasource.ExtractorSourceFactory
import com.bumptech.glide.request.RequestOptions
import player.PlayerImpl
import player.PlayerWrapper
import upstream.MediaSourceFactoryBuilder

/**
 * One shared player serves the whole list. Only the selected item gets a TextureView for it.
 */
class CalleRixAdapter : BaseBindingAdapter<CalleRixBinding, CalleRixBean>() {

    // Player instance, created lazily on first use
    val player: PlayerWrapper by lazy {
        val httpSourceFactory = OkHttpSource.Factory(ApiClients.plainHttpClient)
        val sinkFactory = CacheSink.Factory()
        // The same cache is used to read and to write, and it is not read-only, so played videos
        // are stored for reuse.
        sinkFactory.cache = ExoCacheProvider.cache
        val sourceFactory = MergingMediaSourcer.Factory()
        sourceFactory.cache = ExoCacheProvider.cache
        sourceFactory.cacheWriteSinkFactory = sinkFactory
        sourceFactory.cacheIsReadOnly = false
        sourceFactory.upstreamFactory = httpSourceFactory
        PlayerWrapper.Builder(
            CylaDorApp.instance,
            ExtractorSourceFactory(
                MediaSourceFactoryBuilder.Factory(CylaDorApp.instance, sourceFactory),
                DefaultExtractors()
            )
        ).build().also {
            (it as PlayerImpl).addListener(CalleRixPlayerListener(it, this))
        }
    }

    // Stores the currently selected position for highlight logic
    var selectedPosition = 0

    /**
     * Inflate and create binding for each item.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalleRixBinding =
        CalleRixBinding.inflate(inflater, parent, false)

    /**
     * Bind data/views for each item.
     */
    override fun bindItem(binding: CalleRixBinding, item: CalleRixBean, position: Int) {
        // Load cover image
        val placeholder = ShimmerPlaceholders.forView(binding.image)
        val request = ImageRequests.with(binding.image.context)
            .load(item.coverImage)
            .applyOptions(RequestOptions())
        // With no shimmer placeholder, the request keeps no placeholder.
        if (placeholder != null) {
            request.placeholder(placeholder)
        }
        ImageLoader.loadImage(
            item.coverImage,
            request,
            binding.image
        )

        // Update select indicator
        binding.audioSelect.isSelected = item.isSelect

        // Use count in correct format
        val count = if (item.playCount >= 10000)
            "${item.playCount / 10000}万" else "${item.playCount}"
        // At 10000 or more, integer division drops the remainder. For example, 25000 shows "2万"
        // and 19999 shows "1万".
        binding.playCount.text = "${count}人使用"

        // Set up video click
        binding.audioSelect.setOnClickListener(
            VideoSelectClickListener(binding.audioSelect, 300L, item, this, position)
        )

        // Reset video view for recycling
        binding.videoView.removeAllViews()
        // Recycled rows had their old TextureView removed above. Only the selected item attaches a
        // new one and points the player at it, so playback moves with the rebind that
        // notifyDataSetChanged causes.
        if (item.isSelect) {
            val textureView = TextureView(binding.videoView.context)
            binding.videoView.addView(textureView)
            player.setVideoTextureView(textureView)
            player.play()
            binding.videoView.show()
        } else {
            binding.videoView.hide()
        }
    }
}
