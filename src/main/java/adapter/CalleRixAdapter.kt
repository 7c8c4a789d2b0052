package adapter

import android.view.LayoutInflater
import android.view.TextureView
import android.view.ViewGroup
import app.binding.CalleRixBinding
import app.prefs.ImageLoader
import app.ui.base.BaseBindingAdapter
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.show
import com.pelvivel.app.cylador.CylaDorApp
import com.pelvivel.app.cylador.data.bean.CalleRixBean
import com.pelvivel.app.cylador.widget.ExoPlayerProvider
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlayer

/**
 * One shared player serves the whole list. Only the selected item gets a TextureView for it.
 */
class CalleRixAdapter : BaseBindingAdapter<CalleRixBinding, CalleRixBean>() {

    // Player instance, created lazily on first use
    val player: ExoPlayer by lazy {
        // The shared, writable cache of ExoCacheProvider, so played videos are stored for reuse.
        ExoPlayerProvider(CylaDorApp.instance)().also {
            it.addListener(CalleRixPlayerListener(it, this))
        }
    }

    // Stores the currently selected position for highlight logic
    @JvmField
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
        val placeholder = ShimmerPlaceholders.createPlaceholder(binding.image)
        val request = ImageLoader.with(binding.image.context)
            .load(item.coverImage)
            .apply(RequestOptions())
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
