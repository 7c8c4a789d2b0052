/*
 * Binds FaceImage items into avatar rows with a duration label. For sourceType 0, bindItem loads
 * cropUrl plainly and hides the label. For other sources it loads cropUrl as a drawable, decoding
 * the frame at 1 microsecond, skipping the memory cache and caching everything on disk. It then
 * looks up the item's id in a lazily created SegmentLookup. When a complete segment has a
 * transparentMp4, its length is shown as mm:ss; otherwise the label is hidden.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.AvatarTextBinding2
import app.cutout.remote.SegmentLookup
import app.ui.base.BaseBindingAdapter
import app.util2.MediaFileUtils
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.setVisible
import app.util2.show
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.FaceImage
import app.prefs.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VideoAddUserHolder : BaseBindingAdapter<AvatarTextBinding2, FaceImage>() {

    /**
     * Created on first use, which happens only when a bound item has a non-zero sourceType and a
     * non-null id. After that, the instance is shared by all rows of this adapter.
     */
    private val repository: SegmentLookup by lazy {
        SegmentLookup()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): AvatarTextBinding2 {

        return AvatarTextBinding2.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: AvatarTextBinding2,
        item: FaceImage,
        position: Int
    ) {
        if (item.sourceType == 0) {
            binding.nameText.setVisible(false)
            ImageLoader.with(binding.avatar).load(item.cropUrl).into(binding.avatar)
        } else {
            item.cropUrl?.let {
                val context = binding.avatar.context
                val placeholder = ShimmerPlaceholders.createPlaceholder(binding.avatar)
                val request = ImageLoader.with(context).asDrawable().load(it)
                    .apply(
                        RequestOptions().placeholder(R.drawable.picture_placeholder)
                            .frame(1L).skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.ALL
                            )
                    )
                // A shimmer drawable set here takes precedence over the picture_placeholder
                // resource given in the options.
                placeholder?.let { drawable ->
                    request.placeholder(drawable)
                }
                ImageLoader.loadImage(
                    it,
                    request,
                    binding.avatar
                )
            }

            // A missing id, no complete segment, or a null transparentMp4 each end the chain with
            // null, which falls through to run and hides the label.
            item.id?.let { repository.findCompleteSegment(it) }?.transparentMp4?.let {
                // Seconds are scaled to milliseconds for Date. For example, 95 s becomes 95000 ms
                // and shows as 01:35. Because mm wraps at an hour, 3700 s shows as 01:40.
                val duration = (MediaFileUtils.getVideoDurationSeconds(it) * 1000).toLong()
                binding.nameText.show()
                // The value is a duration, so it is formatted without the device's time zone offset.
                binding.nameText.text = SimpleDateFormat("mm:ss", Locale.CHINA).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(
                    Date(duration)
                )
            } ?: run {
                binding.nameText.hide()
            }


        }

    }
}
