/*
 * Binds one ImageBean into a ProfileInfoBinding card for ImagePagingAdapter. The cover is loaded
 * center-cropped, with a WebP-specific center-crop transform for WebpDrawable results; with no
 * cover, any load is cleared. fragmentType picks which panel shows the play count, and a tap on
 * the card passes the bean to the optional callback.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galberio.cylador.video.cutout.R
import com.pelvivel.app.cylador.data.bean.ImageBean
import app.binding.ProfileInfoBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import app.util2.AppUtils
import app.util2.ShimmerPlaceholders
import app.util2.setVisible

class ImageViewHolder(
    val binding: ProfileInfoBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ImageBean, fragmentType: Int, onImageClick: ((ImageBean) -> Unit)?) {
        item.coverImage?.let { coverImage ->
            Glide.with(binding.avatarImage).load(coverImage)
                .apply(RequestOptions().optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop())))
                .placeholder(ShimmerPlaceholders.createPlaceholder(binding.avatarImage))
                .centerCrop()
                .into(binding.avatarImage)
        } ?: run {
            // Cancels any load still running for a previous bean on this recycled view, so its
            // cover cannot land here later.
            Glide.with(binding.avatarImage).clear(binding.avatarImage)
            binding.avatarImage.setImageDrawable(null)
        }
        // Counts of 10000 and more are shown in units of ten thousand
        val countText = if (item.playCount >= 10000) "${item.playCount / 10000}万" else item.playCount
        // -1 selects the home page count layout
        if (fragmentType == -1) {
            binding.leftPanel.setVisible(true)
            binding.rightPanel.setVisible(false)
            binding.titleText.text = "${countText}人使用"
            // Types 0 and 1 get the count tip, and every other type gets the change-style text.
            when (item.functionType) {
                0, 1 -> binding.subtitleText.text =
                    AppUtils.getString(R.string.home_fragment_count_tip_kt)
                2 -> binding.subtitleText.text =
                    AppUtils.getString(R.string.home_fragment_change_style)
                else -> binding.subtitleText.text =
                    AppUtils.getString(R.string.home_fragment_change_style)
            }
        } else {
            // Both branches set both panels, so a recycled card never keeps the other layout's
            // visibility.
            binding.rightPanel.visibility = View.VISIBLE
            binding.leftPanel.visibility = View.GONE
            binding.countText.text = "${countText}人使用"
        }
        // The listener is replaced on every bind. With a null callback, a tap does nothing.
        binding.root.setOnClickListener {
            onImageClick?.invoke(item)
        }
    }

    companion object {
        /**
         * Equals the adapter's default view type, which ImagePagingAdapter returns for every item
         * whose categoryType is not -101.
         */
        const val VIEW_TYPE_IMAGE = 0
    }
}
