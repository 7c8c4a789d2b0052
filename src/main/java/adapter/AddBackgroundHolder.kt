/*
 * Adapter that shows LocalMedia items as image-and-label rows. BaseBindingAdapter calls
 * createBinding to inflate ImageTextBinding, then bindItem for each position. bindItem loads the
 * media path into the image view through ImageLoader, and shows a formatted duration label only
 * when the MIME type contains video.
 */
package adapter

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ImageTextBinding
import app.ui.base.BaseBindingAdapter
import app.util2.CrashReportingCallback
import app.util2.ShimmerPlaceholders
import app.util2.hide
import app.util2.show
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import app.prefs.ImageLoader

class AddBackgroundHolder : BaseBindingAdapter<ImageTextBinding, LocalMedia>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ImageTextBinding {

        return ImageTextBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(
        binding: ImageTextBinding,
        item: LocalMedia,
        position: Int
    ) {
        item.let {
            val context = binding.imageView.context
            val url = it.path
            val placeholder = ShimmerPlaceholders.createPlaceholder(binding.imageView)
            val request = ImageLoader.with(context).load(url).apply(
                RequestOptions()
            )
            // createPlaceholder may return null, and the request then goes out with no placeholder
            // at all.
            placeholder?.let { drawable ->
                request.placeholder(drawable)
            }
            // The listener is built with the same path that was loaded, so each callback is tied
            // to one URL.
            request.listener(CrashReportingCallback(url))
                .into(binding.imageView)

            if (PictureMimeType.isHasVideo(it.mimeType)) {
                binding.textView.show()
                // duration is in milliseconds and integer division truncates: 95999 becomes 95 s,
                // formatted as 01:35.
                binding.textView.text = DateUtils.formatElapsedTime(it.duration / 1000)
            } else {
                // The label is hidden explicitly so that a binding that showed a video duration
                // does not keep it when it is later bound to a still image.
                binding.textView.hide()
            }
        }


    }
}
